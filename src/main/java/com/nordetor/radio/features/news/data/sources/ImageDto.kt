package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Every field is nullable, including uri; width and height may each be missing.
 */
data class ImageDto(
    @b_2("uri")
    val uri: String?,
    @b_2("width")
    val width: Int?,
    @b_2("height")
    val height: Int?,
    @b_2("mime-type")
    val mimeType: String?
)
