// Stand-in for Amazon Publisher Services (APS/DTB) bid requests, which have no served package.
// There is no bid server here: like the real SDK without a network, every request fails, and the
// callback hears it on the main thread.
package com.amazon.device.ads

import android.os.Handler
import android.os.Looper

class DTBAdSize(val width: Int, val height: Int, val slotUUID: String?)

class DTBAdResponse(val adSizes: List<DTBAdSize>, val targeting: Map<String, List<String>>)

class AdError(val code: ErrorCode, val message: String) {
    enum class ErrorCode { NO_ERROR, NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }
}

interface DTBAdCallback {
    fun onSuccess(response: DTBAdResponse)
    fun onFailure(error: AdError)
}

class DTBAdRequest {
    private val sizes = ArrayList<DTBAdSize>()

    fun setSizes(vararg adSizes: DTBAdSize) {
        sizes.clear()
        sizes.addAll(adSizes)
    }

    fun loadAd(callback: DTBAdCallback) {
        val error = if (!AdRegistration.isInitialized() || sizes.isEmpty()) {
            AdError(AdError.ErrorCode.REQUEST_ERROR, "AdRegistration not initialized or no ad size set")
        } else {
            AdError(AdError.ErrorCode.NETWORK_ERROR, "No network connection to the bid server")
        }
        Handler(Looper.getMainLooper()).post { callback.onFailure(error) }
    }
}
