/*
 * Contract for fetching a station's signal list; the list itself may be null.
 */
package com.nordetor.radio.features.live.domain.repositories

import com.nordetor.radio.features.live.domain.entities.StationSignal

interface RadioStationRepository {
    suspend fun getSignals(stationId: String): List<StationSignal>?
}
