package app.ui.callbacks

import adrequest.AdRequest
import com.nordetor.ads.RobapaginasAdView

class AdLoadAction(
    private val adView: RobapaginasAdView
) : () -> Unit {

    /**
     * Same flow as AdResponseHandler, but the request starts without bid data.
     */
    override fun invoke() {
        adView.adView = RobapaginasAdView.adViewOf(adView)
        val adBuilder =
            AdRequest.AdRequestBuilder()
        adView.adParams.forEach { param ->
            adBuilder.requestData.customTargeting.putString(param.key, param.value)
        }
        // An empty label sets no content URL.
        adView.adLabel?.let {
            if (it.isNotEmpty()) {
                adBuilder.setContentUrl(it)
            }
        }
        adView.adView?.loadAd(AdRequest(adBuilder))
    }
}
