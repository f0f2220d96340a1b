/*
 * Image URI plus an optional focal point from the media package, read by Gson.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName
import media.FocalPoint

data class ImageTagsDto(
    @SerializedName("uri")
    val uri: String,
    @SerializedName("focalPoint")
    val focal: FocalPoint?
)
