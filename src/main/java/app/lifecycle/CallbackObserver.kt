package app.lifecycle

import androidx.lifecycle.Observer

class CallbackObserver<T>(private val exitMessage: Int, val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value : T) {
        // Every kind calls the callback directly.
        callback(value)
    }
}
