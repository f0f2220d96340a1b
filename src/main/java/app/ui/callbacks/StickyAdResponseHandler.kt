package app.ui.callbacks

import adrequest.AdRequest
import com.amazon.device.ads.j0_2
import com.amazon.device.ads.l0_2
import com.nordetor.ads.StickyAdView

class StickyAdResponseHandler(private val adView: StickyAdView) : (j0_2) -> Unit {

    /**
     * The loader stays local and is never stored on the view. No content URL is set.
     */
    override fun invoke(dtbAdResponse: j0_2) {
        val adLoader = StickyAdView.adViewOf(adView)

        val adBuilder = l0_2.a(dtbAdResponse)
        adView.adParams.forEach { param ->
            adBuilder.requestData.customTargeting.putString(param.key, param.value)
        }
        adLoader.loadAd(AdRequest(adBuilder))
    }
}
