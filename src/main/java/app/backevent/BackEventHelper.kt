/*
 * Reads the progress, swipe edge and touch coordinates of an Android back-gesture event, each
 * through its own method that returns the event's property unchanged.
 */
package app.backevent

import android.window.BackEvent

/**
 * Helper object that reads [BackEvent] properties.
 */
object BackEventHelper {

    fun progress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun swipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun touchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun touchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
