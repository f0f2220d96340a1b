package app.ui.callbacks

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil
import com.nordetor.ads.StickyAdView

/**
 * Used as the success lambda for requestDtbAds in sticky ads. It seeds the request from the Amazon
 * bid response and adds the view's targeting params, with no content URL, before loading.
 */
class StickyAdResponseHandler(private val adView: StickyAdView) : (DTBAdResponse) -> Unit {

    override fun invoke(dtbAdResponse: DTBAdResponse) {
        val adLoader = adView.getConfigAdView()

        val adBuilder = DTBAdUtil.createPublisherAdRequestBuilder(dtbAdResponse)
        adView.adParams.forEach { param ->
            adBuilder.addCustomTargeting(param.key, param.value)
        }
        adLoader.loadAd(adBuilder.build())
    }
}
