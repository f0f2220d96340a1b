package app.ui.callbacks

import com.amazon.device.ads.j0_2
import com.amazon.device.ads.l0_2
import com.nordetor.ads.RobapaginasAdView
import adrequest.AdRequest

class AdResponseHandler(
    private val adView: RobapaginasAdView
) : (j0_2) -> Unit {

    /**
     * Each call replaces adView.adView before loading. The request starts from the bid response.
     */
    override fun invoke(dtbAdResponse: j0_2) {
        adView.adView = RobapaginasAdView.adViewOf(adView)
        val adBuilder =
            l0_2.a(dtbAdResponse)
        adView.adParams.forEach { param ->
            adBuilder.requestData.customTargeting.putString(param.key, param.value)
        }
        // An empty label is treated like null and sets no content URL.
        adView.adLabel?.let {
            if (it.isNotEmpty()) {
                adBuilder.setContentUrl(it)
            }
        }
        adView.adView?.loadAd(AdRequest(adBuilder))
    }
}
