/*
 * Holds the screen state the view model publishes: a single parcelable variant, Content, whose
 * three lists are mutable so they can be updated in place.
 */
package mymusic.offline

import android.os.Parcelable
import app.items.AudioListItem
import kotlinx.parcelize.Parcelize

sealed class MyMusicState : Parcelable {

    @Parcelize
    class Content(
        val enabled: Boolean = true,
        var audios: List<AudioListItem.ItemsAudioViewEntity> = listOf(),
        var videos: List<AudioListItem.ItemsVideoViewEntity> = listOf(),
        var playlist: List<AudioListItem.ItemsPlaylistViewEntity> = listOf()
    ) : MyMusicState(), Parcelable
}
