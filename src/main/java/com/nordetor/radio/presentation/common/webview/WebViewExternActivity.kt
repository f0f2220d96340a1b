/*
 * Shows a URL passed in the launching intent inside a WebView with JavaScript enabled, and closes
 * the screen from both the back icon and the back press. initViews reads a WebViewEntry.Web extra
 * under the "entryArg" key. If that extra is missing, nothing loads and the toolbar visibility is
 * left unchanged. When the entry is flagged as a deep link, a "click_alerta" analytics event
 * carrying the loaded URL is also sent.
 */
package com.nordetor.radio.presentation.common.webview

import analytics2.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import app.favourites.BaseBindingActivity
import app.favourites.BaseViewModel
import app.ui.binding.WebActivityBinding
import org.koin.android.ext.android.inject

class WebViewExternActivity : BaseBindingActivity<Parcelable, Any, WebActivityBinding>() {

    private val analytics: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.NONE)

    override fun getViewModel(): BaseViewModel<Parcelable, Any>? = null

    override fun createBindingInflater(): (LayoutInflater) -> WebActivityBinding = WebActivityBinding::inflate

    override fun onViewCreated2() {
        with(binding) {
            ivBack.setOnClickListener { finish() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        with(binding) {
            webView.webChromeClient = WebChromeClient()
            webView.settings.loadWithOverviewMode = true
            webView.settings.javaScriptEnabled = true
            // Everything below runs only when the extra is present and is a WebViewEntry.Web.
            intent.extras?.getParcelable<WebViewEntry.Web>("entryArg")?.let { parcelableEntry ->
                toolbar.visibility = View.VISIBLE
                webView.loadUrl(parcelableEntry.url)
                webView.clearCache(true)
                // Opened from a push alert: report which destination the alert led to
                if (parcelableEntry.isDeepLink) {
                    val params = analytics.buildBaseParams("click_alerta", analytics.currentScreen)
                    // The event type gets the current timestamp appended, so each alert click is
                    // recorded with the time it happened.
                    params["nordetor.type_of_event"] = "click_alerta/" + AnalyticsTracker.currentTimestamp()
                    params["nordetor.destinoalerta"] = parcelableEntry.url
                    AnalyticsTracker.sendEvent("click_alerta", params)
                }
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
