/*
 * Fetches a station's active signal mounts through the service with a bearer Authorization header,
 * then maps the body to StationSignal entries.
 */
package com.nordetor.radio.features.live.data.stations

import retrofit2.http.GET

import com.nordetor.radio.features.common.domain.GetTokenUseCase
import com.nordetor.radio.features.live.domain.entities.StationSignal
import com.nordetor.radio.features.live.domain.repositories.RadioStationRepository

class RadioStationRepositoryImpl(
    private val service: RadioStationService,
    private val getTokenUseCase: GetTokenUseCase
) : RadioStationRepository {

    /**
     * The token use case is called on every request, and a null body gives null rather than an
     * empty list.
     */
    @GET("radio-stations/{stationId}/signals/mounts?active=true")
    override suspend fun getSignals(stationId: String): List<StationSignal>? =
        service
            .getSignals("bearer ${getTokenUseCase()}", stationId)
            ?.toDataEntity()
}
