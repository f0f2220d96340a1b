package app.favourites

import androidx.lifecycle.Observer
import io.didomi.sdk.tg_2

/**
 * flag is fixed at construction, so each instance always takes the same branch.
 */
class ValueObserver(val flag: Int, val function: (Any?) -> Any?) : Observer<Any?> {

    // Flag 0 forwards the value directly; any other flag delegates to the SDK
    override fun onChanged(value: Any?) {
        when (flag) {
            0 -> function.invoke(value)
            else -> tg_2.n0(function, value)
        }
    }
}
