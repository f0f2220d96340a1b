/*
 * Holds one stream mount of a station as fetched; the mapper to StationSignal reads only mount,
 * lowDelay, primary and streamingUrl.
 */
package com.nordetor.radio.features.live.data.stations

data class MountDto(
    val id: Int,
    val mount: String,
    val codec: String,
    val bitRate: Int,
    val streamingUrl: String,
    val plsUrl: String,
    val frequency: String,
    val idStationT: Int,
    val primary: Boolean,
    val active: Boolean,
    val lowDelay: Boolean,
    val createdAt: String,
    val updatedAt: String
)
