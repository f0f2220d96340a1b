package app.lifecycle

import androidx.lifecycle.Observer

class CallbackObserver<T>(private val exitMessage: Int, val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value : T) {
        // 0 and 1 call the callback directly; any other value hands it to a different dispatcher.
        when {
            exitMessage == 0 -> callback(value)
            exitMessage == 1 -> {
                val defaultFlags = app.favourites.BaseFragment.DEFAULT_FLAGS
                callback(value)
            }
            exitMessage == 2 -> io.didomi.sdk.i9_2.r0(callback, value)
            else -> io.didomi.sdk.ma_2.q0(callback, value)
        }
    }
}
