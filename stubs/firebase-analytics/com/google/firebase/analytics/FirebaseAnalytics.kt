// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real SDK is served,
// but it hands every event to the Play services measurement module that it loads at run time,
// which Robolectric has not: events would vanish. This one keeps each logged event.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    class LoggedEvent(val name: String, val params: Bundle?)

    /** Every event logged in this process, oldest first. */
    val events: MutableList<LoggedEvent> = java.util.Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        require(name.isNotEmpty()) { "event name" }
        events.add(LoggedEvent(name, params?.let { Bundle(it) }))
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
