package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Both caption and image may be null, and ImageDto's own fields are nullable.
 */
data class PhotoDto(
    @b_2("caption")
    val caption: String?,
    @b_2("image")
    val image: ImageDto?
)
