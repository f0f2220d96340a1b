/*
 * Loads an ad request built from an Amazon bid response into a freshly configured ad view. It adds
 * the view's own targeting params, and sets the content URL only when the label is non-empty.
 */
package app.ui.callbacks

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil
import com.nordetor.ads.RobapaginasAdView

class AdResponseHandler(
    private val adView: RobapaginasAdView
) : (DTBAdResponse) -> Unit {

    override fun invoke(dtbAdResponse: DTBAdResponse) {
        adView.adView = adView.getConfigAdView()
        val adBuilder =
            DTBAdUtil.createPublisherAdRequestBuilder(dtbAdResponse)
        adView.adParams.forEach { param ->
            adBuilder.addCustomTargeting(param.key, param.value)
        }
        adView.adLabel?.let {
            if (it.isNotEmpty()) {
                adBuilder.setContentUrl(it)
            }
        }
        adView.adView?.loadAd(adBuilder.build())
    }
}
