/*
 * Gson wrapper holding the audio list read from the hydra:member key.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class HomeAudioByTagNameResponse(
    @SerializedName("hydra:member") val hydraMember: List<AudioByTagName>
)
