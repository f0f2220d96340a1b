package app.download3

import androidx.lifecycle.Observer

/**
 * Kind 0 invokes the callback on the delivering thread.
 */
internal class CallbackObserver<T>(private val kind:Int,private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        when(kind) {
            0->callback(t)
        }
    }

}
