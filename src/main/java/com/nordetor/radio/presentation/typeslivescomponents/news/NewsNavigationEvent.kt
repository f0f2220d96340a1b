/*
 * Parcelable navigation events for the news screens; OpenNewsDetail carries a URL, empty by
 * default.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NewsNavigationEvent : Parcelable {

    @Parcelize
    data class OpenNewsDetail(val url: String = "") : NewsNavigationEvent()

}
