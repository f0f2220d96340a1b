// Stand-in for the Youbora (NPAW) player adapter base class (not served here): the plugin and view
// session it is attached to, its flags and playhead monitor, and the player events a screen reports
// (resume, pause, end of the view). Subclasses tell the duration, position and player name.
package app.playback3

import analytics.YouboraAnalytics
import app.playbackstate.PlaybackFlags
import session.PlaybackSession

abstract class PlaybackAdapter<PlayerT>(player: PlayerT) : AdapterCore(player) {
    @JvmField var plugin: YouboraAnalytics? = null
    @JvmField var session: PlaybackSession? = null
    @JvmField var monitor: PlaybackMonitor? = null
    @JvmField val flags = PlaybackFlags()

    /** Set while the user drags the seek bar. */
    var isTracking = false

    open fun stopTimer() {}
    open fun getDurationSeconds(): Double? = null
    open fun getPositionSeconds(): Double? = null
    open fun getPlayerName(): String = ""
    open fun getVersion(): String = ""
    open fun initSession() {}

    /** A new media item: the view is reset, so the next start opens a new one. */
    open fun load(params: Map<String, String>) {
        flags.reset()
    }

    fun fireResume() {
        if (flags.paused) {
            flags.paused = false
            plugin?.queueEvent("resume", getPositionSeconds().toString())
        }
    }

    fun onPaused(params: Map<String, String>) {
        if (flags.started && !flags.paused) {
            flags.paused = true
            plugin?.queueEvent("pause", getPositionSeconds().toString())
        }
    }

    /** The screen is gone: the view ends and the session closes. */
    fun onDestroyed(params: Map<String, String>) {
        stopTimer()
        notifyStop(this)
        session?.let { PlaybackSession.end(it) }
    }
}
