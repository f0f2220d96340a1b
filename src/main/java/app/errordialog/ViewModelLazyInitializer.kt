package app.errordialog

import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.internal.ads.ng0

/**
 * Resolves the [ErrorDialogViewModel] for the given [owner].
 */
class ViewModelLazyInitializer(private val owner: ViewModelStoreOwner) :
    Function0<ErrorDialogViewModel> {
    /**
     * The lazy delegate in ErrorDialogFragment calls this at most once per fragment instance.
     */
    override fun invoke(): ErrorDialogViewModel {
        return ng0.s(owner, ErrorDialogViewModel::class, null)
    }
}
