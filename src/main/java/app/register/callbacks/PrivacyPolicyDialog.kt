/*
 * Shows the privacy policy in a full-screen dialog by loading a fixed page into a WebView once the
 * view is set up. It wires no clicks and ignores transitions and restored state. The view model is
 * resolved lazily through Koin, and the binding comes from PrivacyPolicyDialogInflater.
 */
package app.register.callbacks

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseDialogFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.PrivacyPolicyPreferenceDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

class PrivacyPolicyDialog : BaseDialogFragment<PrivacyPolicyState, PrivacyPolicyTransition, PrivacyPolicyPreferenceDialogBinding>() {
    private val viewModel: Lazy<PrivacyPolicyViewModel> = lazy(
        LazyThreadSafetyMode.NONE
    ) { getViewModel(clazz = PrivacyPolicyViewModel::class) }

    /**
     * This is the only page the dialog shows, because nothing passed in can change it.
     */
    private val url: String = "https://seguro.radio.example/privacidad"

    override fun getViewModel(): BaseViewModel<PrivacyPolicyState, PrivacyPolicyTransition> {
        return viewModel.value
    }

    override fun createBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, PrivacyPolicyPreferenceDialogBinding> {
        return app.register.callbacks.PrivacyPolicyDialogInflater
    }

    override fun onViewInitialized() {
        // If binding is null at this point, no page is loaded and no error is raised.
        binding?.wvConditions?.loadUrl(url)
    }

    override fun onViewObserved() {}

    override fun onTransitionReceived(transition: PrivacyPolicyTransition) {}

    override fun onStateRestored(state: PrivacyPolicyState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; style 0 keeps the normal frame and applies the full-screen theme.
        setStyle(0, R.style.AppTheme_FullScreenDialog)
    }
}
