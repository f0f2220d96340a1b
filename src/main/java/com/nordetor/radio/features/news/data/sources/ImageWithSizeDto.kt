/*
 * Joins the size and MIME fields of ImageDto with the URI and focal point of ImageTagsDto, and
 * adds an optional source path.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName
import media.FocalPoint

/**
 * Only uri is typed non-null; sourcePath is the one field with a default.
 */
data class ImageWithSizeDto(
    @SerializedName("uri")
    val uri: String,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("mime-type")
    val mimeType: String?,
    @SerializedName("sourcePath")
    val sourcePath: String? = null,
    @SerializedName("focalPoint")
    val focal: FocalPoint?
)
