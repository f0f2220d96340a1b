/*
 * Supplies the ErrorDialogViewModel to a lazy delegate through Koin.
 */
package app.errordialog

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Resolves the [ErrorDialogViewModel] for the given [owner].
 */
class ViewModelLazyInitializer(private val owner: ViewModelStoreOwner) :
    Function0<ErrorDialogViewModel> {
    override fun invoke(): ErrorDialogViewModel {
        // Koin keeps it in the owner's ViewModelStore, so each call returns the same instance.
        return owner.getViewModel(clazz = ErrorDialogViewModel::class)
    }
}
