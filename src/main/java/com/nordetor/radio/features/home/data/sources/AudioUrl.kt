package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Holds only the audio URL, nullable here, whereas AudioUrlDto requires it.
 */
data class AudioUrl (

    @b_2("audioUrl")
    val url: String?
)
