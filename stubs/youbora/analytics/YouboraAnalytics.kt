// Stand-in for the Youbora (NPAW) analytics plugin (not served here): the options it was built
// with, its view session, the adapters attached to it (player and ads) and a queue of events not
// yet sent. Nothing is sent anywhere.
package analytics

import adapters.AdsAdapter
import android.content.Context
import app.player.listeners.YouboraPlugin
import session.PlaybackSession

class YouboraAnalytics(val options: Options, val context: Context) {
    var session: PlaybackSession? = null
    var adapter: YouboraPlugin? = null
    var adsAdapter: AdsAdapter? = null
    var isPending = false
    private val queue = LinkedHashMap<String, String>()

    /** Attaches the player adapter; a new view session starts. */
    fun attachPlugin(plugin: YouboraPlugin) {
        adapter = plugin
        session = PlaybackSession()
    }

    /** Moves the queued events into [events]. */
    fun flushPending(events: MutableMap<String, String>) {
        events.putAll(queue)
        queue.clear()
    }
}
