package com.nordetor.radio.features.news.data.sources

import Ha.b_2
import focal.FocalPoint

/**
 * uri is non-null; sourcePath defaults to null, so constructor calls may omit it.
 */
data class ImageWithSizeDto(
    @b_2("uri")
    val uri: String,
    @b_2("width")
    val width: Int?,
    @b_2("height")
    val height: Int?,
    @b_2("mime-type")
    val mimeType: String?,
    @b_2("sourcePath")
    val sourcePath: String? = null,
    @b_2("focalPoint")
    val focal: FocalPoint?
)
