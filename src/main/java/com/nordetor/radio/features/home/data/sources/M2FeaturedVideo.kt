package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Fields default to empty strings rather than null, so absence appears as an empty value.
 */
data class M2FeaturedVideo(
    @b_2("name")
    val name: String = "",
    @b_2("image")
    val image: String = "",
    @b_2("url")
    val url: String = "",
    @b_2("youtubeUrl")
    val youtubeUrl: String = ""
)
