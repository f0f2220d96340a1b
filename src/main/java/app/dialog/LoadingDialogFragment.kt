/*
 * Shows a full-screen loading dialog whose only job is to inflate its layout. It plugs into
 * BaseDialogFragment by supplying a view model and a binding inflater, and every state, view and
 * transition hook is a no-op. The view model is resolved from Koin as AltViewModelAdapter on first
 * access.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseDialogFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.LoadingDialogBinding
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoadingDialogFragment : BaseDialogFragment<DialogState, DialogTransition, LoadingDialogBinding>() {

    override fun getViewModel(): BaseViewModel<DialogState, DialogTransition> = viewModel

    override fun onStateRestored(state: DialogState) = Unit

    override fun onViewInitialized() = Unit
    override fun onViewObserved() = Unit
    override fun onTransitionReceived(transition: DialogTransition) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        // Back press cannot dismiss it, so code must dismiss it.
        isCancelable = false
    }

    override fun createBindingInflater(): (inflater: LayoutInflater,
                                           viewGroup: ViewGroup?,
                                           attachToParent: Boolean) -> LoadingDialogBinding =
        LoadingDialogBindingInflater

    /**
     * Skips locking, so first access is expected on one thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = AltViewModelAdapter::class)
    }

    /**
     * A stateless singleton that forwards to the generated binding's inflate.
     */
    object LoadingDialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LoadingDialogBinding {
        override fun invoke(l: LayoutInflater, vg: ViewGroup?, att: Boolean): LoadingDialogBinding =
            LoadingDialogBinding.inflate(l, vg, att)
    }
}
