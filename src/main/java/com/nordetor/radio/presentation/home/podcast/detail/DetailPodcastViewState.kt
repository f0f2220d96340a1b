/*
 * Holds the detail screen's parcelable state: a mutable Podcast variant with the built rows, the
 * program, a program number (-1 by default) and login and register flags.
 */
package com.nordetor.radio.presentation.home.podcast.detail

import android.os.Parcelable
import app.items.AudioListItem
import app.items.ComponentEntity
import kotlinx.parcelize.Parcelize

sealed class DetailPodcastViewState : Parcelable {

    @Parcelize
    data class Podcast(

        var podcastList: List<ComponentEntity> = arrayListOf(),
        var itemProgram: AudioListItem.ItemsPodcastViewEntity? = null,
        var numberOfProgram: Int = -1,
        var isLogged: Boolean = false,
        var register: Boolean = false

        ) : DetailPodcastViewState()

}
