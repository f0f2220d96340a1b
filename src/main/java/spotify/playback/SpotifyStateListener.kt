package spotify.playback

import app.feed.model.SeekEntity

/**
 * Told the duration and position of the track the Spotify app plays.
 */
interface SpotifyStateListener {
    fun onProgress(seek: SeekEntity)
}
