package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class AreaSectionDto(
    @SerializedName("groups")
    val groups: List<GroupSectionDto>
)
