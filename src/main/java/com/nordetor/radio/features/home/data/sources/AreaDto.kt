package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Every field is non-nullable and has no default.
 */
data class AreaDto(
    @b_2("groups")
    val groups: List<GroupDto>,
    @b_2("active")
    val active: Boolean,
    @b_2("name")
    val name: String,
)
