/*
 * Builds and sends a SessionEvent for an upload request. buildUpload combines the current repo
 * event, the request's url, position, count and duration, the tracking state's pending events and
 * event maps, and values loaded from storage. commitUpload sends that event to the ingest
 * endpoint, removes the pending events it copied, and launches an ingest job on the storage scope.
 * commitUpload casts its argument to SessionEvent, so it expects an object that buildUpload
 * returned.
 */
package app.repository

import base.BaseContentRepo
import config.CompassConfig
import app.consent.TrackingState
import core.BaseEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.analytics2.SessionEvent
import payload.UploadRequest
import persistence.CompassRepository
import persistence.IngestJob
import persistence.ListLoader
import persistence.MapLoader
import persistence.PremiumFlagLoader
import analytics3.Endpoint
import analytics3.PingSender

class ContentUploader(
    override val memory: TrackingState,
    val api: PingSender,
    override val storage: CompassRepository
) : BaseContentRepo(memory, api, storage) {
    /**
     * Any argument that is not an UploadRequest makes the cast throw ClassCastException. A missing
     * current event returns null after the pending events have been copied.
     */
    fun buildUpload(o: Any): BaseEvent? {
        val request = o as UploadRequest

        val memory = memory
        val events = memory.events.toList()
        val currentEvent = repoEvent ?: return null

        val sessionId = currentEvent.sessionId
        val timestamp = currentEvent.timestamp
        val url = request.url
        val locale = currentEvent.locale
        val deviceName = currentEvent.deviceName
        val brand = currentEvent.brand
        val deviceModel = currentEvent.model
        val position = request.position
        val sessionStartTime = currentEvent.sessionStartTime
        val language = currentEvent.language
        val timeZone = currentEvent.timeZone
        // A null count is sent as 0.
        val count = request.count ?: 0
        val pageStartTime = currentEvent.pageStartTime
        val lastPingTimestamp = storage.lastPingTimestamp()
        val duration = request.duration.toInt()
        // Without a page, the page timestamp is 0.
        val pageTimestamp = memory.page?.timestamp ?: 0L
        // An empty list gives null instead of a joined string; two events whose strings are a and
        // b give "a,b".
        val joinedEvents = if (events.isEmpty()) null else events.joinToString(",")
        val appId = currentEvent.appId
        val eventsByName = memory.eventsByName.toMap()
        val eventsById = memory.eventsById.toMap()
        // Persisted values are read synchronously before building the event
        val persistedVars = runBlocking(block = MapLoader(storage, null))
        val persistedList = runBlocking(block = ListLoader(storage, null))
        // Throws NullPointerException when pageCount is unset, after two blocking reads have
        // already run.
        val pageCount = memory.pageCount!!
        val premiumFlag = runBlocking(block = PremiumFlagLoader(storage, null))

        // The request url is used for both url slots
        return SessionEvent(
            sessionId,
            timestamp,
            url,
            url,
            locale,
            deviceName,
            brand,
            deviceModel,
            position,
            sessionStartTime,
            language,
            timeZone,
            eventsByName,
            eventsById,
            persistedVars,
            persistedList,
            count,
            pageStartTime,
            lastPingTimestamp,
            duration,
            pageTimestamp,
            joinedEvents,
            appId,
            pageCount,
            premiumFlag
        )
    }

    fun commitUpload(event: BaseEvent) {
        // Throws ClassCastException for any other BaseEvent subtype.
        val e = event as SessionEvent

        val memory = memory

        // This snapshot is taken before sending. Events added afterwards stay in the list unless
        // they equal one of these, because removeAll drops every element equal to any snapshot
        // entry.
        val events = memory.events.toList()

        // The time is read before sending and passed to the ingest job.
        val timestamp = CompassConfig.now()

        val api = api

        // If send throws, the exception propagates: no events are removed and no job is launched.
        api.send(Endpoint.INGEST, e)

        memory.events.removeAll(events)

        val storage = storage

        // launch does not wait, so commitUpload returns before the job finishes.
        storage.scope.launch(block = IngestJob(storage, timestamp, null))
    }
}
