/*
 * Parcelable states a news screen can show: a web view with accumulated news entries and a URL, a
 * detail component list, or idle.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news

import android.os.Parcelable
import app.currentprogram.NewsDetailViewEntity
import app.items.ComponentEntity
import kotlinx.parcelize.Parcelize

sealed class NewsViewState : Parcelable {

    /**
     * Fields are var so the view model can mutate one instance and publish it again.
     */
    @Parcelize
    data class WebviewNewType(
        var webViewNew: ArrayList<ComponentEntity.NewEntity>,
        var urlWebView: String
    ) : NewsViewState()

    @Parcelize
    data class NewsDetail(
        var componentList: List<NewsDetailViewEntity> = listOf()
    ) : NewsViewState()

    @Parcelize
    object IdleState : NewsViewState()
}
