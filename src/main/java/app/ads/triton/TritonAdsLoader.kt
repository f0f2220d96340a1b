/*
 * Holds an ad loader and an optional listener, which TritonAdsEventListener notifies of load
 * results.
 */
package app.ads.triton

import android.content.Context

class TritonAdsLoader(val context: Context) {
    val adsManager = com.brivalor.ads.AdLoader()
    var listener: AdsListener? = null
    interface AdsListener {
        fun onSuccess(url: String, impressionUrls: List<String>)
        fun onError(error: String)
    }
}
