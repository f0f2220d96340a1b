/*
 * Adapts a LiveData Observer to a plain function, with kind choosing whether the handler is called
 * directly or passed to another helper.
 */
package app.favourites

import androidx.lifecycle.Observer
import io.didomi.sdk.pe_2
import io.didomi.sdk.w7_2

class SwitchingObserver<T>(
    private val kind: Int,
    private val handler: (T) -> Unit
) : Observer<T> {
    // kind selects how the handler receives the value
    override fun onChanged(event: T) {
        when (kind) {
            0 -> handler(event)
            1 -> pe_2.p0(handler, event)
            else -> w7_2.c(handler, event)
        }
    }
}
