/*
 * Holds one signal group: a direct url, a priority string and its mounts.
 */
package com.nordetor.radio.features.live.data.stations

data class SignalMountDto(
    val url: String,
    val signalPriority: String,
    val mounts: List<MountDto>
)
