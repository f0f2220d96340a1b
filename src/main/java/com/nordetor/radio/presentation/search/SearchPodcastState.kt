/*
 * Parcelable podcast search screen state; like the music state, with mutable list, login and
 * loading fields plus a registered flag taken from the stored country.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcelable
import app.currentprogram.SearchItemViewEntity
import kotlinx.parcelize.Parcelize

sealed class SearchPodcastState : Parcelable {
    @Parcelize
    data class PodcastContent(
        val searchField: String = "",
        var searchPodcastList: List<SearchItemViewEntity> = emptyList(),
        var subscribed: Boolean = false,
        var loading: Boolean = false,
        var registered: Boolean = false
    ): SearchPodcastState(), Parcelable
}
