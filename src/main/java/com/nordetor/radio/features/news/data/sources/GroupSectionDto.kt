package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Only contents with type "asset" are mapped, and the others are dropped.
 */
data class GroupSectionDto(
    @SerializedName("contents")
    val contents: List<SectionContentDto>
)
