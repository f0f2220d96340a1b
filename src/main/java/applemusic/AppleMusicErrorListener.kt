package applemusic

/**
 * Told when the Apple Music player cannot play.
 */
interface AppleMusicErrorListener {
    fun onAppleMusicError(error: AppleMusicError)
}
