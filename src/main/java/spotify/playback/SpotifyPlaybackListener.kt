package spotify.playback

/**
 * Told when Spotify cannot be linked or cannot play an entry.
 */
interface SpotifyPlaybackListener {
    fun onError(error: SpotifyError)
}
