// Stand-in for the core of a Youbora (NPAW) player adapter (not served here): the player it
// watches, and the start, join, stop and error notices, which move the adapter's flags and queue
// the view's events on the plugin it is attached to. Nothing is sent anywhere.
package app.playback3

open class AdapterCore(@JvmField val player: Any?) {
    companion object {
        /** A view starts once; a second start while started is ignored. */
        @JvmStatic
        fun notifyStart(adapter: PlaybackAdapter<*>) {
            if (adapter.flags.started) return
            adapter.flags.started = true
            adapter.plugin?.queueEvent("start", adapter.getPlayerName())
        }

        /** Joining (the first frame shown) only counts inside a started view. */
        @JvmStatic
        fun notifyJoin(adapter: PlaybackAdapter<*>) {
            if (!adapter.flags.started || adapter.flags.joined) return
            adapter.flags.joined = true
            adapter.plugin?.queueEvent("join", adapter.getPositionSeconds().toString())
        }

        @JvmStatic
        fun notifyStop(adapter: PlaybackAdapter<*>) {
            if (!adapter.flags.started) return
            adapter.flags.reset()
            adapter.plugin?.queueEvent("stop", adapter.getPositionSeconds().toString())
        }

        @JvmStatic
        fun notifyError(adapter: PlaybackAdapter<*>, message: String, code: String, metadata: String) {
            adapter.plugin?.queueEvent("error", "$code $message $metadata".trim())
        }
    }
}
