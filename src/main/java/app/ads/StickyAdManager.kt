/*
 * Keeps one sticky banner view and its vertical offset in global state, loads ads into that view
 * and slides it to match the offset. loadStickyAd stores the view, so until it runs
 * updateStickyPosition does nothing.
 */
package app.ads

import android.content.res.Resources
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import com.nordetor.ads.StickyAdView
import ads.AdSizeConfig
import app.ui.callbacks.AdManager
import app.ui.callbacks.StickyAdLoadAction
import app.ui.callbacks.StickyAdResponseHandler

object StickyAdManager{


    @JvmField
    var stickyView: StickyAdView? = null
    @JvmField
    var stickyOffset = 0f
    @JvmField
    val stickyParams = LinkedHashMap<String, String>().apply { putAll(arrayOf(Pair("pos", "sticky"), Pair("u_pos", "no_s_sticky"))) }

    @JvmStatic
    fun updateStickyPosition() {
        stickyView?.let {
            // Converting 0 dp yields 0, so the view animates to translationY = -stickyOffset over
            // 300 ms; an offset of 48 moves it 48 px up.
            val baseOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt().toFloat()
            it.animate().translationY(baseOffset - stickyOffset).setDuration(300L).setInterpolator(AccelerateInterpolator())
        }
    }

    @JvmStatic
    fun loadStickyAd(view: StickyAdView, stickyAd: String) {
        stickyView = view
        val adParams = stickyParams
        val adSizeConfigs = listOf(
            AdSizeConfig("YOUR_APS_STICKY_SLOT_UUID", 320, 50),
            AdSizeConfig("", 320, 100)
        )

        view.adSizeConfigs.run {
            clear()
            addAll(adSizeConfigs)
        }

        var adUnitWithoutHost = ""
        var i = 0
        // Unlike loadMpuAd, the first four segments are always dropped, so a path with
        // four or fewer gives "". Every "home" then becomes "portada".
        for (item in stickyAd.split("/")) {
            if (i++ > 3)
                adUnitWithoutHost += "/$item"
        }
        // For "/a/b/c/home" the split gives ["", "a", "b", "c", "home"], so the key becomes
        // "/home" and then "/portada".
        if (adUnitWithoutHost.contains("home"))
            adUnitWithoutHost = adUnitWithoutHost.replace("home", "portada")

        view.adUnitKey = adUnitWithoutHost

        // Copying means writes to view.adParams, including the pos assignment below, never alter
        // the shared stickyParams.
        val params = LinkedHashMap(adParams)

        view.adParams = params
        view.adParams["pos"] = "sticky"
        AdManager.addCustomParams(view.adParams)

        AdManager.requestDtbAds(view.adSizeConfigs, StickyAdResponseHandler(view), StickyAdLoadAction(view))
        updateStickyPosition()
    }


}
