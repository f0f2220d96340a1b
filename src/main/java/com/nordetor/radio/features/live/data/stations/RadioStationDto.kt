/*
 * Holds the station response body; the mapper flattens its signalsMounts into StationSignal
 * entries.
 */
package com.nordetor.radio.features.live.data.stations

data class RadioStationDto(val context: String, val id: String, val type: String, val signalsMounts: List<SignalMountDto>)
