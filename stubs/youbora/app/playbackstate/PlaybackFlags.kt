// Stand-in for the Youbora (NPAW) player adapter's state flags (not served here).
package app.playbackstate

class PlaybackFlags {
    @JvmField var started = false
    @JvmField var joined = false
    @JvmField var paused = false

    fun reset() {
        started = false
        joined = false
        paused = false
    }
}
