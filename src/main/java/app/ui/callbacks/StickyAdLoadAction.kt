/*
 * Used as a no-argument callback that loads a plain sticky ad request into the view's configured
 * loader. Unlike AdLoadAction, it stores no view and sets no content URL.
 */
package app.ui.callbacks

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.nordetor.ads.StickyAdView

class StickyAdLoadAction(private val adView: StickyAdView) : () -> Unit {

    override fun invoke() {
        val adLoader = adView.getConfigAdView()
        val adBuilder = PublisherAdRequest.Builder()
        adView.adParams.forEach { param ->
            adBuilder.addCustomTargeting(param.key, param.value)
        }
        adLoader.loadAd(adBuilder.build())
    }
}
