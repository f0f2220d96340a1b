/*
 * Gson-mapped named and typed group bundling an ordered list of ContentDto blocks.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class GroupDto(
    @SerializedName("contents")
    val contents: List<ContentDto>,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
)
