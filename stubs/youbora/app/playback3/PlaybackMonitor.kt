// Stand-in for the Youbora (NPAW) playhead monitor (not served here): the last position it saw.
package app.playback3

open class PlaybackMonitor(@JvmField val adapter: PlaybackAdapter<*>) {
    @JvmField var lastPosition = 0.0
}
