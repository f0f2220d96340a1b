package app.download3

import androidx.lifecycle.Observer
import io.didomi.sdk.vb_2

/**
 * Kind 0 invokes the callback on the delivering thread. Any other kind hands it to vb_2.n0.
 */
internal class CallbackObserver<T>(private val kind:Int,private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        when(kind) {
            0->callback(t)
            else-> {
                vb_2.n0(callback,t)
            }
        }
    }

}
