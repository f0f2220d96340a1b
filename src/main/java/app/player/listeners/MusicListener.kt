package app.player.listeners

import app.feed.model.MusicEntity

/**
 * Music track callbacks from PlaybackController: onCompleted when a track completes, onConnecting when the
 * player connects, onPlaying when it plays, onStopped when it stops, onPaused when it pauses.
 */
interface MusicListener {
    fun onCompleted(track: MusicEntity)
    fun onConnecting(track: MusicEntity)
    fun onPlaying(track: MusicEntity)
    fun onStopped(track: MusicEntity)
    fun onPaused(track: MusicEntity)
}
