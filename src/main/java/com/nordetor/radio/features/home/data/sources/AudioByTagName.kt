package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * audioUrl has no default and must always be passed. The other fields default to "" or 0.
 */
data class AudioByTagName(
    @b_2("audioId") val id: String? = "",
    @b_2("audioName") val name: String? = "",
    @b_2("audioDescription") val description: String? = "",
    @b_2("audioLength") val length: Int? = 0,
    @b_2("audioUrl") val audioUrl: AudioUrl?,
    @b_2("publicationDateStart") val publicationDateStart: String? = "",
    @b_2("audioImage") val images: String? = "", // Aquí viene la URL directa
    @b_2("audioPodcastId") val audioPodcastId: String? = ""
)
