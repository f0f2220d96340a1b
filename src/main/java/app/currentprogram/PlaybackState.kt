/*
 * Parcelable sealed playback model: NowPlaying carries image, url and an integer state; HasPlayed
 * carries only image and url.
 */
package app.currentprogram

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PlaybackState : Parcelable {
    @Parcelize
    data class NowPlaying(
        var image: String,
        var url: String,
        var state: Int
    ) : PlaybackState()

    @Parcelize
    data class HasPlayed(
        var image: String,
        var url: String
    ) : PlaybackState()
}
