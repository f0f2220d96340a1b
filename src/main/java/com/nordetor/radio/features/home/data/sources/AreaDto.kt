/*
 * Describes one named area, whether it is active, and the groups it contains.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class AreaDto(
    @SerializedName("groups")
    val groups: List<GroupDto>,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("name")
    val name: String,
)
