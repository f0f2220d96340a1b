/*
 * LiveData that delivers each value at most once: setValue raises a pending flag, and each wrapped
 * observer forwards a change only if it can clear that flag.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {
  private val pending = AtomicBoolean(false)

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    super.observe(owner, CallbackObserver(0, {
      // With two observers, the first clears the flag and the second sees false and gets nothing.
      if (pending.compareAndSet(true, false)) observer.onChanged(it)
    }))
  }

  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }
}
