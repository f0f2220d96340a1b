/*
 * Contract for fetching live programme info by date, station id and emission type; the result may
 * be null.
 */
package com.nordetor.radio.features.live.domain.repositories

import com.nordetor.radio.features.live.domain.models.LiveInfo
import java.util.Date

interface LiveInfoRepository {
    suspend fun getLiveInfo(date: Date, radioStationId: String, emissionType: String): LiveInfo?
}
