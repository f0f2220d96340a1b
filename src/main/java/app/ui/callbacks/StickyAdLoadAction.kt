package app.ui.callbacks

import adrequest.AdRequest
import com.nordetor.ads.StickyAdView

class StickyAdLoadAction(private val adView: StickyAdView) : () -> Unit {

    /**
     * Loads without bid data, with only the view's params as targeting.
     */
    override fun invoke() {
        val adLoader = StickyAdView.adViewOf(adView)
        val adBuilder = AdRequest.AdRequestBuilder()
        adView.adParams.forEach { param ->
            adBuilder.requestData.customTargeting.putString(param.key, param.value)
        }
        adLoader.loadAd(AdRequest(adBuilder))
    }
}
