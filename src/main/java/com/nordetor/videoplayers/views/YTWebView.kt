/*
 * WebView that hosts a web video player page and passes the page's playback events to a
 * WebPlayerCallbacks listener. The page's scripts call methods on the object registered as
 * JSBridge. Each call is re-posted to the main thread before it reaches mPlayerEventListener, so
 * events that arrive while no listener is set are dropped.
 */
package com.nordetor.videoplayers.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import events.WebPlayerCallbacks

@SuppressLint("SetJavaScriptEnabled")
class YTWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {

    /**
     * Autoplay without a user gesture lets a playVideo() call made from native code start
     * playback. JavaScript is needed both by the page and by the bridge.
     */
    init {
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        addJavascriptInterface(JsBridge(), "JSBridge")
        webChromeClient = WebChromeClient()
    }

    var mPlayerEventListener: WebPlayerCallbacks? = null

    /** Receives calls from the page's JavaScript and forwards them on the main thread. */
    inner class JsBridge {
        /**
         * Methods marked JavascriptInterface run on a background thread owned by the WebView, not
         * on the UI thread, so every call moves to the main looper here.
         */
        private val handler = Handler(Looper.getMainLooper())

        @JavascriptInterface
        fun onIFrameReady(): Boolean = handler.post {
            mPlayerEventListener?.onIFrameReady()
        }

        @JavascriptInterface
        fun onVideoStarted(): Boolean = handler.post {
            mPlayerEventListener?.onVideoStarted()
        }

        @JavascriptInterface
        fun onVideoPaused(): Boolean = handler.post {
            mPlayerEventListener?.onVideoPaused()
        }

        @JavascriptInterface
        fun onVideoResumed(): Boolean = handler.post {
            mPlayerEventListener?.onVideoResumed()
        }

        @JavascriptInterface
        fun onVideoEnded(): Boolean = handler.post {
            mPlayerEventListener?.onVideoEnded()
        }

        @JavascriptInterface
        fun onProgressChanged(currentTime: Double, duration: Double): Boolean = handler.post {
            mPlayerEventListener?.onProgressChanged(
                currentTime = currentTime,
                duration = duration,
            )
        }
    }
}
