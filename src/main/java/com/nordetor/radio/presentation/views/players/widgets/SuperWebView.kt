/*
 * A WebView that starts invisible and becomes visible only when a page finishes loading with no
 * reported error, so failed loads are never shown. Its WebViewClient clears an error flag when
 * each page starts, sets the flag in onReceivedError and checks it in onPageFinished. Tapped links
 * either load back into this same view or are dropped, depending on shouldOverloadUrl. Its
 * WebChromeClient turns fullscreen video requests into a call on onScreenChangeListener, which the
 * host replaces to react.
 */
package com.nordetor.radio.presentation.views.players.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class SuperWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs),
    View.OnTouchListener {

    /**
     * When true, tapped links load inside this view. When false, they are dropped, because
     * shouldOverrideUrlLoading always returns true and the system never handles the navigation
     * itself.
     */
    var shouldOverloadUrl = true

    /**
     * WebView client to override page loading and logic
     */
    inner class SuperWebViewClient : WebViewClient() {

        /**
         * The start, error and finish callbacks of one load share this flag. Any error reported
         * during that load keeps the view hidden.
         */
        var errorOccurred: Boolean = false

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (shouldOverloadUrl) {
                view.loadUrl(request.url.toString())
            }

            return true
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            errorOccurred = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // errorOccurred is cleared when each page starts, so only an error on this page
            // keeps the view hidden.
            if (!errorOccurred) view.visibility = VISIBLE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            errorOccurred = true
        }
    }

    /**
     * WebView client to detect fullscreen video
     */
    inner class SuperWebChromeClient : WebChromeClient() {

        /**
         * The listener is told first. The callback is then signalled at once, so the fullscreen
         * custom view is reported as hidden right after it is requested.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            Timber.d("onShowCustomView: ")
            onScreenChangeListener.onScreenChanged()
            callback.onCustomViewHidden()
            super.onShowCustomView(view, callback)
        }
    }

    init {
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        this.setOnTouchListener(this)
        this.setPadding(10, 10, 10, 10)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        this.scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
        this.isScrollbarFadingEnabled = true
        this.isVerticalScrollBarEnabled = false

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Set WebView as not visible. Will be visible when page finished rendering
        this.visibility = INVISIBLE

        webViewClient = SuperWebViewClient()
        webChromeClient = SuperWebChromeClient()
    }

    var onScreenChangeListener: OnScreenChangeListener = WebViewNoOpListener()

    interface OnScreenChangeListener {
        fun onScreenChanged()
    }

    /**
     * Returning false leaves the event unconsumed, so the WebView's normal scrolling and clicking
     * still run.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

}
