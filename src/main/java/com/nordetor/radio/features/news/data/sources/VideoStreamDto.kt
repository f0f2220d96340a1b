/*
 * Gson-mapped video stream with location fields, pixel size and MIME type, all nullable; the
 * hyphenated key mime-type reaches mimeType only through its annotation.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class VideoStreamDto(
    @SerializedName("relativeUrl") val relativeUrl: String?,
    @SerializedName("sourcePath") val sourcePath: String?,
    @SerializedName("uri") val uri: String?,
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("mime-type") val mimeType: String?,
)
