/*
 * Photo with an optional caption and an optional ImageDto.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class PhotoDto(
    @SerializedName("caption")
    val caption: String?,
    @SerializedName("image")
    val image: ImageDto?
)
