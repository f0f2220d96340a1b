// Stand-in for the Compass analytics SDK (see ../CompassTracking.kt): multimedia events. There is no
// Compass server here for them to reach, so they are dropped.
package com.galrerel.compass.tracker.multimedia

import com.galrerel.compass.core.model.multimedia.MediaEventType

object MultimediaTracker {
    fun track(eventId: String, type: MediaEventType, position: Int) {
    }
}
