/*
 * Groups the Infinity plugin state: the options, a per-instance event queue, and a listener list
 * seeded with the constructor's listener. The tracker and sessionStore must be assigned before
 * they are read, or the reads throw.
 */
package infinity

import android.content.Context
import analytics.Options
import events.EventQueue
import app.transform.FastDataPlugin
import app.xhr.RequestDispatcher

/**
 * Holds the Infinity options, its event listeners and the session store.
 */

class InfinityPlugin (private val context: Context, private var viewTransform: FastDataPlugin, infinityEventListener: InfinityEventListener, val options: Options) {

    lateinit var tracker: RequestDispatcher
    val eventQueue = EventQueue()
    lateinit var sessionStore: SessionStore
    private val listeners = arrayListOf(infinityEventListener)

    interface InfinityEventListener {
        fun onEvent(eventName: String?)
        fun onEventWithParams(eventName: String?, params: Map<String?, String?>?)
    }

}
