/*
 * Adapts Amazon's DTBAdCallback to two Kotlin lambdas. A response is passed to onSuccess; on
 * failure the AdError is dropped and only onFailure runs.
 */
package app.ui.callbacks

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse

class DtbAdListener(
    val onFailure: () -> Unit,
    val onSuccess: (DTBAdResponse) -> Unit
) : DTBAdCallback {

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        onSuccess.invoke(dtbAdResponse)
    }

    override fun onFailure(adError: AdError) {
        onFailure.invoke()
    }

}
