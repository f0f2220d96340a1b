/*
 * Parcelable sealed entry type that carries a URL and a deep-link flag to the web view screen.
 */
package com.nordetor.radio.presentation.common.webview

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class WebViewEntry : Parcelable {
    @Parcelize
    data class Web(val url: String, val isDeepLink: Boolean) : WebViewEntry()

}
