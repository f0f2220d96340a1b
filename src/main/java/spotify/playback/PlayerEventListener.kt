package spotify.playback

import app.feed.model.MusicEntity

/**
 * Told when the Spotify app starts, pauses or stops a track of the entry being played.
 */
interface PlayerEventListener {
    fun onPlay(music: MusicEntity)

    fun onPause(music: MusicEntity)

    fun onStop(music: MusicEntity)
}
