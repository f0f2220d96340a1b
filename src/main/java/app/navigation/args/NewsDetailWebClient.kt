/*
 * Handles every link followed in the news detail WebView. An https link to the one checked host
 * opens outside the WebView through an ACTION_VIEW intent started from the fragment, and any other
 * link loads in the same view. Returning true stops the WebView's own loading.
 */
package app.navigation.args

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailFragment

class NewsDetailWebClient(private val fragment: TypeNewsDetailFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val url = uri.toString()
        if (uri.scheme == "https" && uri.host == "api.whatsapp.com") {
            val showWAIntent = Intent(Intent.ACTION_VIEW, uri)
            fragment.startActivity(showWAIntent)
        } else {
            view.loadUrl(url)
        }
        return true
    }
}
