/*
 * Relays ad loader results to TritonAdsLoader's listener, if set: non-blank url gives onSuccess,
 * otherwise onError.
 */
package app.ads.triton

import android.os.Bundle

class TritonAdsEventListener(val owner: TritonAdsLoader): com.brivalor.ads.AdLoader.AdLoaderListener {
    override fun onAdLoaded(adsMng: com.brivalor.ads.AdLoader?, params: Bundle) {
        // A missing url becomes empty and so reports an error; a missing list becomes empty.
        val url = params.getString("url") ?: ""
        val impressionUrls = params.getStringArrayList("impression_tracking_urls") ?: emptyList<String>()
        if (url.isBlank()) {
            owner.listener?.onError("Triton Error: empty response")
        } else {
            owner.listener?.onSuccess(url, impressionUrls)
        }
    }

    override fun onAdLoadingError(adsMng: com.brivalor.ads.AdLoader, eventCode: Int) {
        owner.listener?.onError("Triton Error: unknown")
    }
}
