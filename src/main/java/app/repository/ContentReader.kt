/*
 * Builds a c_2 from the current repo event, the request's media id and item, copies of the
 * tracking state's two event maps, and values read from storage. It returns null when there is no
 * current event. Otherwise it blocks the calling thread while three loaders read from storage, one
 * after another.
 */
package app.repository

import base.BaseContentRepo
import com.galrerel.compass.core.model.multimedia.c_2
import app.consent.TrackingState
import kotlinx.coroutines.runBlocking
import payload.ContentRequest
import persistence.CompassRepository
import persistence.ListLoader
import persistence.MapLoader
import persistence.PremiumFlagLoader
import analytics3.PingSender

class ContentReader(
    override val memory: TrackingState,
    val api: PingSender,
    override val storage: CompassRepository
) : BaseContentRepo(memory, api, storage) {
    fun buildMultimedia(request: ContentRequest): c_2? {
        // Returning here, before any storage read, means no blocking call runs when there is no
        // current event.
        val currentEvent = repoEvent ?: return null
        val sessionId = currentEvent.sessionId
        val timestamp = currentEvent.timestamp
        val url = currentEvent.url
        val canonicalUrl = currentEvent.canonicalUrl
        val locale = currentEvent.locale
        val deviceName = currentEvent.deviceName
        val brand = currentEvent.brand
        val deviceModel = currentEvent.model
        val mediaId = request.mediaId
        val sessionStartTime = currentEvent.sessionStartTime
        val language = currentEvent.language
        val timeZone = currentEvent.timeZone
        val pageStartTime = currentEvent.pageStartTime
        val lastPingTimestamp = storage.lastPingTimestamp()
        val appId = currentEvent.appId
        val item = request.item
        val memory = memory
        // toMap copies each map, so later changes to the tracking state do not reach the built
        // object.
        val eventsByName = memory.eventsByName.toMap()
        val eventsById = memory.eventsById.toMap()
        // Persisted values are read synchronously before building the event
        val persistedVars = runBlocking(block = MapLoader(storage, null))
        val persistedList = runBlocking(block = ListLoader(storage, null))
        // Throws NullPointerException when pageCount is unset, after the map and list reads have
        // already run and before the premium flag is read.
        val pageCount = memory.pageCount!!
        val premiumFlag = runBlocking(block = PremiumFlagLoader(storage, null))
        // Arguments are positional, so their order must match the c_2 constructor; here
        // sessionStartTime comes second, ahead of timestamp.
        return c_2(
            sessionId,
            sessionStartTime,
            timestamp,
            url,
            canonicalUrl,
            locale,
            deviceName,
            brand,
            deviceModel,
            language,
            timeZone,
            eventsByName,
            eventsById,
            persistedVars,
            persistedList,
            pageStartTime,
            lastPingTimestamp,
            appId,
            mediaId,
            item,
            pageCount,
            premiumFlag
        )
    }
}
