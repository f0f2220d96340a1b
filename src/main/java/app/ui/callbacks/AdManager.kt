package app.ui.callbacks

import aderror.LoadFailure
import android.app.Activity
import ads.AdSizeConfig
import adrequest.AdRequest
import com.amazon.device.ads.i0_2
import com.amazon.device.ads.j0_2
import com.amazon.device.ads.k0_2
import com.google.android.gms.internal.firebase_auth_api.qg_2
import java.util.Calendar
import interstitial.InterstitialAd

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
        var ad: InterstitialAd? = null
        val adBuilder = AdRequest.AdRequestBuilder()
        customTargeting.forEach { param ->
            adBuilder.requestData.customTargeting.putString(param.key, param.value)
        }
        // A null context leaves the content URL unset.
        context?.let { adBuilder.setContentUrl(it) }

        // The ad unit is baseUrl with the screen name appended. A null screen name loads baseUrl
        // alone, e.g. "/u/" and "home" give "/u/home".
        val adUnit = screenName?.let { baseUrl + it } ?: baseUrl
        InterstitialAd.load(activity.applicationContext, adUnit, AdRequest(adBuilder),
            object : qg_2() {
                // The ad is shown as soon as it loads, and loadedAt then records that moment in
                // epoch milliseconds.
                override fun s(interstitialAd: Any) {
                    ad = interstitialAd as InterstitialAd
                    interstitialAd.show(activity)
                    loadedAt = Calendar.getInstance().timeInMillis
                }

                override fun r(loadAdError: LoadFailure) {
                    ad = null
                }
            })
    }

    fun requestDtbAds(
        adSizes: ArrayList<AdSizeConfig>,
        onAmazonAdsRetrieved: (j0_2) -> Unit,
        onAmazonAdsFetchFailed: () -> Unit
    ) {
        // With no size carrying a non-empty slot id, only the failure callback runs and no request
        // is built.
        if (adSizes.none { !it.slotId.isNullOrEmpty() }) {
            onAmazonAdsFetchFailed()
        } else {
            val dtbAdRequest = i0_2()
            // Only sizes that have a slot id are requested
            val slotSizes = adSizes.filter { !it.slotId.isNullOrEmpty() }
            val sizes = ArrayList<k0_2>(slotSizes.size)

            slotSizes.forEach {
                sizes.add(k0_2(it.width, it.height, it.slotId))
            }

            val dtbAdSizes = sizes.toTypedArray()

            dtbAdRequest?.e(*dtbAdSizes)

            dtbAdRequest?.c(DtbAdListener(onAmazonAdsFetchFailed, onAmazonAdsRetrieved))
        }
    }

}
