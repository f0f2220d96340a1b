/*
 * Parcelable music search screen state: query text, found items, a login flag and a loading flag,
 * the last three mutable in place.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcelable
import app.currentprogram.SearchItemViewEntity
import kotlinx.parcelize.Parcelize

sealed class SearchMusicState: Parcelable {
    @Parcelize
    data class Content(
        val searchField: String = "",
        var searchMusicList: List<SearchItemViewEntity> = emptyList(),
        var subscribed: Boolean = false,
        var loading: Boolean = false
    ): SearchMusicState(), Parcelable
}
