/*
 * Used as a no-argument callback that loads a plain ad request with no bid data into the view. It
 * first stores a freshly configured ad view on the wrapper, adds every targeting param, and sets
 * the content URL only when the label is non-empty.
 */
package app.ui.callbacks

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.nordetor.ads.RobapaginasAdView

class AdLoadAction(
    private val adView: RobapaginasAdView
) : () -> Unit {

    override fun invoke() {
        adView.adView = adView.getConfigAdView()
        val adBuilder =
            PublisherAdRequest.Builder()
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
