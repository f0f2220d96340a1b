/*
 * Retrofit GET to program-schedules that sends the bearer token as Authorization, with the date,
 * station and emission type as query parameters. The response body may be null.
 */
package com.nordetor.radio.features.live.data.live_info

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface LiveInfoService {
    @GET("program-schedules")
    suspend fun getLiveInfo(
        @Header("Authorization") token: String,
        @Query("date") date: String,
        @Query("radioStationId") radioStationId: String,
        @Query("emissionType") emissionType: String,
    ): ProgramScheduleResponseDto?
}
