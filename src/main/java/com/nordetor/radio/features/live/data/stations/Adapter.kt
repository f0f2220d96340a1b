/*
 * Flattens a station's signal groups into one StationSignal list, in group order and, within each
 * group, in mount order.
 */
package com.nordetor.radio.features.live.data.stations

import com.nordetor.radio.features.live.domain.entities.StationSignal

fun RadioStationDto.toDataEntity(): List<StationSignal> =
    buildList {
        // A group with mounts yields one entry per mount and its url is ignored; a group with an
        // empty url and no mounts adds nothing.
        this@toDataEntity.signalsMounts.forEach { mount ->
            addAll(
                // A signal with a direct URL and no mounts becomes a single primary entry
                if (mount.url.isNotEmpty() && mount.mounts.isEmpty()) {
                    listOf(
                        StationSignal(
                            id = "",
                            primary = 1,
                            url = mount.url
                        )
                    )
                } else {
                    mount.mounts.map(MountDto::toDataEntity)
                }
            )
        }
    }

/**
 * The Boolean primary flag becomes 1 for true and 0 for false.
 */
fun MountDto.toDataEntity() =
    StationSignal(
        id = mount,
        lowDelay = lowDelay,
        primary = if (primary) 1 else 0,
        url = streamingUrl
    )
