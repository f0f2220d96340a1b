package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.internal.ads.ng0

/**
 * A function object: each invoke() returns a ViewModelAdapter for the owner it holds.
 */
class ViewModelInitializer(
    val viewModelStoreOwner: ViewModelStoreOwner
) : () -> ViewModelAdapter {
    override fun invoke(): ViewModelAdapter =
        ng0.s(viewModelStoreOwner, ViewModelAdapter::class, null)
}
