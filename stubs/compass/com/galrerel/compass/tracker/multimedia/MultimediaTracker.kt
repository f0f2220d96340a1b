// Stand-in for the Compass analytics SDK (see ../CompassTracking.kt): multimedia events, kept as
// the SDK would send them.
package com.galrerel.compass.tracker.multimedia

import com.galrerel.compass.core.model.multimedia.MediaEventType

object MultimediaTracker {
    class Tracked(val eventId: String, val type: MediaEventType, val position: Int)

    val tracked: MutableList<Tracked> = java.util.Collections.synchronizedList(mutableListOf())

    fun track(eventId: String, type: MediaEventType, position: Int) {
        tracked.add(Tracked(eventId, type, position))
    }
}
