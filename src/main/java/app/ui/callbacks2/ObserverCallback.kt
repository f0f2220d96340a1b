/*
 * Tag 0 passes each observed value straight to callback; other tags hand both to ma_2.p0.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import io.didomi.sdk.ma_2

class ObserverCallback(private val tag: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> callback(value)
            else -> ma_2.p0(callback, value)
        }
    }
}
