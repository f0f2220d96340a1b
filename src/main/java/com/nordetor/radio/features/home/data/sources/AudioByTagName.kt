/*
 * Describes one audio entry by id, name, description, length, publication date, image, stream URL
 * and podcast id.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

/**
 * audioUrl has no default, so it must be passed when built in code; images is one URL, not a list.
 */
data class AudioByTagName(
    @SerializedName("audioId") val id: String? = "",
    @SerializedName("audioName") val name: String? = "",
    @SerializedName("audioDescription") val description: String? = "",
    @SerializedName("audioLength") val length: Int? = 0,
    @SerializedName("audioUrl") val audioUrl: AudioUrl?,
    @SerializedName("publicationDateStart") val publicationDateStart: String? = "",
    @SerializedName("audioImage") val images: String? = "", // Aquí viene la URL directa
    @SerializedName("audioPodcastId") val audioPodcastId: String? = ""
)
