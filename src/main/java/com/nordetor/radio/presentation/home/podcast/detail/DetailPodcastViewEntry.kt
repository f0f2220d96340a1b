/*
 * Declares the parcelable arguments for opening the podcast detail screen; its one variant carries
 * an audio list item and an origin string.
 */
package com.nordetor.radio.presentation.home.podcast.detail

import android.os.Parcelable
import androidx.annotation.Keep
import app.items.AudioListItem
import kotlinx.parcelize.Parcelize

@Keep
sealed class DetailPodcastViewEntry : Parcelable {


    @Parcelize
    data class FirebaseDestination(

        val itemProgram: AudioListItem,
        val origin: String

    ) : DetailPodcastViewEntry()
}
