// Stand-in for the Youbora (NPAW) ads adapter for the IMA SDK (not served here): the ads manager it
// watches, its flags, its ad-init, join and total stopwatches and its event listeners. It reports
// nothing.
package adapters

import app.timer.Stopwatch
import com.google.ads.interactivemedia.v3.api.AdsManager
import flags.AdFlags

class AdsAdapter(val adsManager: AdsManager) {

    interface AdsEventListener {
        fun onAdInit(params: Map<String, String>)
        fun onAdClick(params: Map<String, String>)
    }

    class Timers {
        val adInit = Stopwatch()
        val join = Stopwatch()
        val total = Stopwatch()
    }

    val flags = AdFlags()

    val timers = Timers()

    val eventListeners = ArrayList<AdsEventListener>()

    fun firePause() {
        flags.isPaused = true
    }

    fun fireResume() {
        flags.isPaused = false
    }

    /** The ad break is over: the next ad starts a new init. */
    fun fireAllAdsCompleted() {
        flags.isAdInitiated = false
        flags.isPaused = false
    }
}
