/*
 * Shows privacy information in a bottom sheet through the base fragment's hooks. The base gets the
 * view model from getViewModel, which resolves it lazily through Koin, and the binding from
 * PrivacyAdditionalInfoDialogInflater. onViewInitialized may replace the description text, and
 * onViewObserved wires the back icon. Transitions and restored state are ignored.
 */
package app.register.callbacks

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseBottomSheetFragment
import app.favourites.BaseViewModel
import app.listeners.ClickHandler
import app.ui2.InfoDialogState
import app.ui2.InfoDialogTransition
import app.ui2.InfoDialogViewModel
import com.nordetor.radio.databinding.PrivacyAditionalInfoDialogBinding

class PrivacyAdditionalInfoDialog(
    private val showAdditionalInfo: Boolean
) : BaseBottomSheetFragment<InfoDialogState, InfoDialogTransition, PrivacyAditionalInfoDialogBinding>() {
    /**
     * NONE adds no locking, so the first access, which creates the view model, must not race with
     * another thread.
     */
    private val viewModel: Lazy<InfoDialogViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = InfoDialogViewModel::class)
    }

    override fun getViewModel(): BaseViewModel<InfoDialogState, InfoDialogTransition> {
        return viewModel.value
    }

    override fun createBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, PrivacyAditionalInfoDialogBinding> {
        return app.register.callbacks.PrivacyAdditionalInfoDialogInflater
    }

    override fun onViewInitialized() {
        // When the flag is false, the description keeps the text set in the layout.
        if (showAdditionalInfo) {
            binding?.tvDescription?.text = getString(com.prisaradio.replicapp.loscuarenta.R.string.privacy_additiona_info_body_2)
        }
    }

    override fun onViewObserved() {
        // ClickHandler gets this dialog and id 1, and the id picks the action it runs on a tap.
        binding?.ivBack?.setOnClickListener(ClickHandler(this, 1))
    }

    override fun onTransitionReceived(transition: InfoDialogTransition) {}

    override fun onStateRestored(state: InfoDialogState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; style 0 keeps the normal frame and changes only the theme.
        setStyle(0, com.prisaradio.replicapp.loscuarenta.R.style.ContextualBottomSheetDialogTheme)
    }

    companion object {
        private const val defaultStyle: Int = 0
    }
}
