package app.player.listeners

import app.feed.model.MusicEntity

/**
 * Music track callbacks from PlaybackController: onPlay when a track completes, onPause when the
 * player connects, onError when it plays, onEnd when it stops, onBuffer when it pauses.
 */
interface AssetManager {
    fun onPlay(track: MusicEntity)
    fun onPause(track: MusicEntity)
    fun onError(track: MusicEntity)
    fun onEnd(track: MusicEntity)
    fun onBuffer(track: MusicEntity)
}
