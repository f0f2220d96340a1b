package spotify.playback

/**
 * Why Spotify could not be linked or could not play: the user did not authorise the link, the app
 * is not installed, the connection failed, the entry has no Spotify ids, or the account cannot play
 * on demand.
 */
enum class SpotifyError {
    PlatformLinking,
    NotInstalled,
    ConnectionFailed,
    InvalidEntry,
    CannotPlayOnDemand
}
