package applemusic

/**
 * Why Apple Music could not play: no user token is stored, or the player reported an error.
 */
enum class AppleMusicError {
    NO_USER_TOKEN,
    PLAYER_ERROR
}
