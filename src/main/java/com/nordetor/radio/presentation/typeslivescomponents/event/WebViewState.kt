/*
 * Parcelable state for the event web view; its fields are var, so one shared instance is changed
 * in place.
 */
package com.nordetor.radio.presentation.typeslivescomponents.event

import android.os.Parcelable
import app.items.ComponentEntity
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

sealed class WebViewState : Parcelable {
    @Parcelize
    data class WebviewEventType(
        var webViewNew: ArrayList<ComponentEntity.EventEntity>,
        var url: String
    ) : WebViewState()
}
