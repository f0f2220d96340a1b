package app.favourites

import androidx.lifecycle.Observer
import io.didomi.sdk.tg_2

/**
 * flag is fixed at construction, so every value goes down one branch only.
 */
class ChangeObserver(val flag: Int, val function: (Any?) -> Any?) : Observer<Any?> {

    // Flag 0 forwards the value directly; any other flag delegates to the SDK
    override fun onChanged(value: Any?) {
        when (flag) {
            0 -> function.invoke(value)
            else -> tg_2.o0(function, value)
        }
    }
}
