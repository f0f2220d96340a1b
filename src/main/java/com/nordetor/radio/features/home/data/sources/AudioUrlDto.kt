package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * All four strings are non-null with no defaults, so every one must be supplied.
 */
data class AudioUrlDto (
    @b_2("@type")
    val type: String,
    @b_2("@id")
    val id: String,
    @b_2("audioUrl")
    val audioUrl: String,
    @b_2("tfpUrl")
    val tfpUrl: String,
)
