/*
 * A callable that resolves ViewModelAdapter through Koin in the given store owner, so each call
 * reuses that owner's instance.
 */
package app.viewmodel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelInitializer(
    val viewModelStoreOwner: ViewModelStoreOwner
) : () -> ViewModelAdapter {
    override fun invoke(): ViewModelAdapter =
        viewModelStoreOwner.getViewModel(clazz = ViewModelAdapter::class)
}
