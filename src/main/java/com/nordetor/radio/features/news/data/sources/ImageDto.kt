/*
 * Image reference with optional pixel size and MIME type; the Kotlin name mimeType maps the
 * hyphenated JSON key mime-type.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class ImageDto(
    @SerializedName("uri")
    val uri: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("mime-type")
    val mimeType: String?
)
