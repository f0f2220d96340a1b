/*
 * Singleton with two ad request paths. loadAd builds a targeted interstitial request that shows
 * itself as soon as it loads. requestDtbAds asks the Amazon bidder for every configured size that
 * has a slot id. The bidder's result is routed through DtbAdListener to the given lambdas, whose
 * success signature matches AdResponseHandler and StickyAdResponseHandler. baseUrl has to be set
 * before loadAd, because it prefixes every interstitial ad unit.
 */
package app.ui.callbacks

import android.app.Activity
import ads.AdSizeConfig
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import java.util.Calendar

object AdManager {

    enum class Builder {
        AS, PAIS, SER, LOS40, CARACOL_CO
    }

    var initialized: Boolean = false
    var baseUrl: String = ""
    var defaultAdUnit: String = ""

    var lastAttemptTime = 0L
    var loadedAt = 0L

    fun addCustomParams(customParams: LinkedHashMap<String, String>) {
        if ("".isNotEmpty()) {
            customParams["PEPuid"] = ""
        }
    }

    fun loadAd(
        activity: Activity,
        screenName: String?,
        context: String?,
        customTargeting: Map<String, String>
    ) {
        var ad: PublisherInterstitialAd? = null
        val adBuilder = PublisherAdRequest.Builder()
        customTargeting.forEach { param ->
            adBuilder.addCustomTargeting(param.key, param.value)
        }
        // A null context leaves the content URL unset; unlike the banner actions, an empty string
        // is still passed on.
        context?.let { adBuilder.setContentUrl(it) }

        // The ad unit is baseUrl with the screen name appended, for example "/net/" + "home" gives
        // "/net/home". A null screen name uses baseUrl alone.
        val adUnit = screenName?.let { baseUrl + it } ?: baseUrl
        val interstitialAd = PublisherInterstitialAd(activity.applicationContext)
        interstitialAd.adUnitId = adUnit
        interstitialAd.adListener =
            object : AdListener() {
                // The interstitial is shown on the same callback that reports it loaded, so loadAd
                // needs no separate show call. The load time is then recorded in loadedAt.
                override fun onAdLoaded() {
                    ad = interstitialAd
                    interstitialAd.show()
                    loadedAt = Calendar.getInstance().timeInMillis
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    ad = null
                }
            }
        interstitialAd.loadAd(adBuilder.build())
    }

    fun requestDtbAds(
        adSizes: ArrayList<AdSizeConfig>,
        onAmazonAdsRetrieved: (DTBAdResponse) -> Unit,
        onAmazonAdsFetchFailed: () -> Unit
    ) {
        // If no size has a slot id there is nothing to bid on, so the failure callback runs at
        // once and no DTB request is made.
        if (adSizes.none { !it.slotId.isNullOrEmpty() }) {
            onAmazonAdsFetchFailed()
        } else {
            val dtbAdRequest = DTBAdRequest()
            // Only sizes that have a slot id are requested
            val slotSizes = adSizes.filter { !it.slotId.isNullOrEmpty() }
            val sizes = ArrayList<DTBAdSize>(slotSizes.size)

            slotSizes.forEach {
                sizes.add(DTBAdSize(it.width, it.height, it.slotId))
            }

            val dtbAdSizes = sizes.toTypedArray()

            // The spread passes each DTBAdSize as a separate vararg argument.
            dtbAdRequest.setSizes(*dtbAdSizes)

            dtbAdRequest.loadAd(DtbAdListener(onAmazonAdsFetchFailed, onAmazonAdsRetrieved))
        }
    }

}
