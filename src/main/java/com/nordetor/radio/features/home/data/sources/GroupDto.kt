package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * contents is non-null but may be empty. No field has a default.
 */
data class GroupDto(
    @b_2("contents")
    val contents: List<ContentDto>,
    @b_2("name")
    val name: String,
    @b_2("type")
    val type: String,
)
