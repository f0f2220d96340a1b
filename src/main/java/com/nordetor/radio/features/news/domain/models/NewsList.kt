/*
 * Parcelable home content item pairing a list of news entries with header content; both have
 * defaults, so NewsList() builds with no arguments.
 */
package com.nordetor.radio.features.news.domain.models

import android.os.Parcelable
import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.home.domain.models.HomeContentItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsList(
    val news: List<SingleNew> = listOf(),
    val headerContent : HeaderContent = HeaderContent()
) : HomeContentItem, Parcelable
