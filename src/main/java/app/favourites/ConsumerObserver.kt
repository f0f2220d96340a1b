package app.favourites

import androidx.lifecycle.Observer
import io.didomi.sdk.w7_2

class ConsumerObserver<T>(
    private val kind: Int,
    private val handler: (T) -> Unit
) : Observer<T> {
    // kind selects how the handler receives the value
    override fun onChanged(event: T) {
        // Only kind 0 calls the handler directly; every other value goes through w7_2.d.
        when (kind) {
            0 -> handler(event)
            else -> w7_2.d(handler, event)
        }
    }
}
