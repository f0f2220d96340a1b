// Stand-in for the Compass analytics SDK (not served here; the tree holds only parts of it, in
// app/compass, app/analytics2, analytics3, tracking and com/galrerel): the members of its tracking
// entry that the app calls. It keeps the account, the session and the pages tracked, as the SDK would
// send them; the user type, the logged-user pings and the previous session go to no server here.
package com.galrerel.compass.tracker

import app.analytics2.CompassEvent
import app.analytics2.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CompassTracking {

    class Storage {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private var lastSession: Long? = null

        suspend fun lastSessionTimestamp(): Long? = lastSession

        suspend fun savePreviousSessionTimestamp(timestamp: Long) {
        }
    }

    class State {
        var accountId: String? = null
        var pageTechnology: Int = 0
        val storage = Storage()
        var session: Session? = null
    }

    class Repository {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        suspend fun emitPingLogged(userId: String) {
        }
    }

    class Tracker(private val state: State) {
        val siteId: String? get() = state.accountId
    }

    private val state = State()
    val repository = Repository()
    private val tracker = Tracker(state)

    val pages: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Initialized once an account is set. */
    fun isInitialized(): Boolean = state.accountId != null

    fun state(): State = state

    fun getTracker(): Tracker = tracker

    fun sendEvent(event: CompassEvent) {
        checkInitialized()
    }

    fun trackPage(url: String) {
        checkInitialized()
        pages.add(url)
    }

    private fun checkInitialized() {
        check(isInitialized()) { "Compass not initialized. Make sure CompassTracking::initialize has been called" }
    }
}
