/*
 * Sets up the tracking SDK and reports media end events. The constructor checks the config, stores
 * the application context in the service locator and, only when the SDK is not yet initialized,
 * fills in the account, the page technology and a fresh session. That session gets a random UUID
 * and the current timestamp, and any older stored session timestamp is kept as the previous one.
 * trackEvent does nothing while eventId is null.
 */
package app.galrerel.model

import android.content.Context
import app.analytics2.Session
import com.galrerel.compass.core.model.multimedia.MediaEventType
import com.galrerel.compass.tracker.CompassConfig
import com.galrerel.compass.tracker.CompassTracking
import com.galrerel.compass.tracker.ServiceLocator
import com.galrerel.compass.tracker.multimedia.MultimediaTracker
import app.remote.AppPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.UUID

class CompassTracker(val preferences: AppPreferences, appContext: Context) {
    val sdk = CompassTracking

    private val tracker = MultimediaTracker

    private var eventId: String? = null

    init {
        // Throws IllegalArgumentException during construction unless the page technology value 4
        // assigned below is listed in the config.
        require(4 in CompassConfig.PAGE_TECHNOLOGIES) {
            "Page technology value should be greater than 100"
        }

        // Using the application context keeps the locator from holding a shorter-lived context
        // such as an activity.
        ServiceLocator.appContext = appContext.applicationContext

        if (!sdk.isInitialized()) {
            sdk.state().accountId = "YOUR_ACCOUNT_ID"
            sdk.state().pageTechnology = 4
            val state = sdk.state()
            val appSessionId = UUID.randomUUID().toString()
            val timestamp = CompassConfig.timestamp()
            val session = Session(timestamp, appSessionId)
            val storage = state.storage
            // Keep the stored session time when a newer session starts
            val lastTimestamp = runBlocking { storage.lastSessionTimestamp() }
            // For example, stored 100 and new 150 saves 100 as the previous session time; with
            // nothing stored, nothing is saved.
            if (lastTimestamp != null && timestamp > lastTimestamp) {
                // The save runs in the storage scope, so it may finish after the constructor
                // returns.
                storage.scope.launch { storage.savePreviousSessionTimestamp(lastTimestamp) }
            }
            state.session = session
        }
    }

    fun trackEvent(position: Int) {
        eventId?.let {
            tracker.track(
                eventId = it,
                type = MediaEventType.END,
                position = position
            )
        }
    }


}
