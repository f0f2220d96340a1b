/*
 * Retrofit request for a station's active signal mounts; callers pass the full Authorization
 * value, and the body may be null.
 */
package com.nordetor.radio.features.live.data.stations

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface RadioStationService {

    @GET("radio-stations/{stationId}/signals/mounts?active=true")
    suspend fun getSignals(
        @Header("Authorization") token: String,
        @Path("stationId") stationId: String
    ): RadioStationDto?
}
