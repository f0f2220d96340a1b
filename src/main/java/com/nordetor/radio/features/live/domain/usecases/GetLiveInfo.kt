/*
 * Use case that passes a date, station id and emission type straight to LiveInfoRepository and
 * returns its result unchanged. The emission type is "normal" when the caller leaves it out.
 */
package com.nordetor.radio.features.live.domain.usecases

import com.nordetor.radio.features.live.domain.models.LiveInfo
import com.nordetor.radio.features.live.domain.repositories.LiveInfoRepository
import java.util.Date

class GetLiveInfo(
    private val liveInfoRepository: LiveInfoRepository
) {

    suspend operator fun invoke(date: Date, radioStationId: String, emissionType: String = "normal"): LiveInfo? {
        return liveInfoRepository.getLiveInfo(date, radioStationId, emissionType)
    }
}
