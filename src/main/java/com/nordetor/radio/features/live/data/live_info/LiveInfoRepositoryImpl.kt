/*
 * Fetches the current programme for a station: it gets a token, formats the date, queries the
 * service and maps the first returned schedule to LiveInfo. Null stands for missing data or any
 * failure.
 */
package com.nordetor.radio.features.live.data.live_info

import com.nordetor.radio.features.common.domain.GetTokenUseCase
import com.nordetor.radio.features.live.domain.models.LiveInfo
import com.nordetor.radio.features.live.domain.repositories.LiveInfoRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException

class LiveInfoRepositoryImpl(
    private val service: LiveInfoService,
    private val getTokenUseCase: GetTokenUseCase
) : LiveInfoRepository {

    /**
     * Formats in UTC with a colon in the offset: the Z pattern yields +0000, and splitting off the
     * last two characters turns it into +00:00.
     */
    fun formatDate(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val formatted = sdf.format(date)
        val len = formatted.length
        return "${formatted.substring(0, len - 2)}:${formatted.substring(len - 2)}"
    }

    override suspend fun getLiveInfo(
        date: Date,
        radioStationId: String,
        emissionType: String
    ): LiveInfo? {
        // Any failure other than cancellation, including fetching the token, is logged and returns null.
        return try {
            val token = getTokenUseCase()
            val dateStr = formatDate(date)

            val response = service.getLiveInfo(
                token = "Bearer $token",
                date = dateStr,
                radioStationId = radioStationId,
                emissionType = emissionType,
            )

            // Only the first schedule is used. A null response, or a null or empty list, gives
            // null.
            response?.schedules
                ?.firstOrNull()
                ?.toLiveInfo()

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
