package app.mymusic

import android.os.Parcelable
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import kotlinx.parcelize.Parcelize

/** The favourite music screen's state: FavouritesManager's three lists, set one at a time by MyMusicViewModel. */
sealed class MusicState : Parcelable {

    @Parcelize
    data class Loaded(
        var songs: List<ItemsAudioViewEntity> = emptyList(),
        var playlists: List<ItemsPlaylistViewEntity> = emptyList(),
        var videos: List<ItemsVideoViewEntity> = emptyList()
    ) : MusicState()
}
