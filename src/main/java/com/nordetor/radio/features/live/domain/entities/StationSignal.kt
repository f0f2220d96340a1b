package com.nordetor.radio.features.live.domain.entities

/**
 * One playable stream of a station, as RadioStationRepository hands it out (primary is 1 or 0).
 */
data class StationSignal(
    val id: String,
    val lowDelay: Boolean = false,
    val primary: Int,
    val url: String
)
