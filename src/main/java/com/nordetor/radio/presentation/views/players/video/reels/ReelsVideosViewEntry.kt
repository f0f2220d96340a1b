package com.nordetor.radio.presentation.views.players.video.reels

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
sealed class ReelsVideosViewEntry : Parcelable {

    /**
     * Parcelable navigation payload carrying the reel URLs, the starting index and the nullable ad
     * placement settings.
     */
    @Parcelize
    data class ReelsList(
        val reelsUrls: List<String>,
        val reelInitialPosition: Int,
        val adUnit: String,
        val firstAdPosition: Int?,
        val adIntervalNumber: Int?,
        val maxAdNumber: Int?
    ) : ReelsVideosViewEntry()
}
