package com.nordetor.radio.features.live.domain.repositories

import signals.Signal

interface RadioStationRepository {
    /**
     * Suspending call, so it must run inside a coroutine or suspend function.
     */
    suspend fun getSignals(stationId: String): List<Signal>
}
