package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class ContentElementTagsDto(
    @SerializedName("elements")
    val elements: List<ContentElementDto>
)
