package com.nordetor.radio.features.home.data.sources

import Ha.Json

/**
 * This wraps the "hydra:member" array, and the list is declared non-nullable.
 */
data class HomeAudioByTagNameResponse(
    @Json("hydra:member") val hydraMember: List<AudioByTagName>
)
