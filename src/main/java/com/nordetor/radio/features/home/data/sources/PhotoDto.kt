package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Both fields default to null, so either may be absent.
 */
data class PhotoDto(
    @b_2("imageType")
    val imageType: String? = null,
    @b_2("image")
    val image: ImageDto? = null
)
