package app.ui.callbacks

import com.amazon.device.ads.c_2
import com.amazon.device.ads.i_2
import com.amazon.device.ads.j0_2

/**
 * Bridges the listener to two lambdas. Error details are dropped before onFailure runs.
 */
class DtbAdListener(
    val onFailure: () -> Unit,
    val onSuccess: (j0_2) -> Unit
) : i_2 {

    override fun a(dtbAdResponse: j0_2) {
        onSuccess.invoke(dtbAdResponse)
    }

    override fun b(adError: c_2) {
        onFailure.invoke()
    }

}
