/*
 * Singleton that sends analytics events and page views through collaborators taken lazily from
 * ServiceLocator. Both public calls first check that the shared TrackingState has an id and throw
 * IllegalStateException otherwise, so that state must be filled before sendEvent or trackPage is
 * used. trackPage moves the current page into the tracking state, restarts ping emission for the
 * new URL and empties the multimedia tracker's queue.
 */
package app.compass

import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics2.CompassEvent
import app.analytics2.Page
import app.config.CompassConfig
import app.consent.TrackingState
import app.data.CompassRepository
import app.di.ServiceLocator
import app.ping.UploadRequest
import app.repository.RepoContext
import com.galrerel.compass.core.ping.IngestPingEmitter
import com.galrerel.compass.tracker.multimedia.MultimediaTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CompassTracking {

    /**
     * Resolved on first use, not when the object loads.
     */
    private val pingEmitterService: CompassRepository by lazy {
        ServiceLocator.getConfig()
    }

    private val pingEmitter: IngestPingEmitter by lazy {
        ServiceLocator.ingestPingEmitter.value
    }

    private val tracker: TrackingState by lazy {
        ServiceLocator.pingStore.value
    }

    fun getTracker(): TrackingState {
        return tracker
    }

    /**
     * Readiness depends only on a non-null id, and reading it forces the pingStore lookup.
     */
    val isInitialized: Boolean
        get() = tracker.id != null

    init {

        // Both are created here but never kept
        lazy {
            val repository = ServiceLocator.getConfig()
            RepoContext(ServiceLocator.pingStore.value,
                        ServiceLocator.httpClient.value,
                        repository)
        }

        CoroutineScope(Dispatchers.IO)

    }

    fun sendEvent(event: CompassEvent) {
        checkAttach()
        // The dispatch runs on the repository's own scope, so sendEvent returns before the event
        // is sent.
        pingEmitterService.scope.launch {
            pingEmitterService.dispatchEvent(event)
        }
    }

    private fun checkAttach() {
        if (!isInitialized) {
            throw IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called")
        }
    }

    fun trackPage(url: String) {
        checkAttach()


        with(tracker) {
            // On the first page there is no previous page, so label keeps whatever value it
            // already had.
            val previous = consentInfo
            if (previous != null) label = previous.url

            val page = Page(url)
            consentInfo = page
            // Names recorded for the old page are dropped so the new page starts empty.
            eventsByName.clear()
        }

        // send ping
        pingEmitter.apply {
            g = null
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            e = UploadRequest(url, 0, null, CompassConfig.now(), 0L)
            d.launch {
                emitPings()
            }
        }

        // renew mmc
        val mmc = MultimediaTracker
        mmc.b.queue.clear()

    }


}
