/*
 * Loads a URL given by the caller into a WebView in a full-screen dialog, and shows one of two
 * close controls depending on isCloseable. The view model is resolved lazily through Koin, the
 * binding comes from PrivacyPolicyResumeDialogInflater, and both close icons get click handlers
 * with id 3. A rebuilt instance is dismissed in onCreate.
 */
package app.register.callbacks

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.favourites.BaseDialogFragment
import app.favourites.BaseViewModel
import app.feed.ui.ClickHandler as FeedClickHandler
import app.parcel.ClickDispatcher
import com.nordetor.radio.databinding.PrivacyPolicyResumeDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

class PrivacyPolicyResumeDialog(
    private val url: String,
    private val isCloseable: Boolean
) : BaseDialogFragment<PrivacyPolicyState, PrivacyPolicyTransition, PrivacyPolicyResumeDialogBinding>() {
    // The framework rebuilds a shown dialog through this after a rotation or a process restore; its
    // content isn't kept, so onCreate closes the rebuilt one.
    constructor() : this("", false)

    /**
     * NONE adds no locking, so the first access, which creates the view model, must not race with
     * another thread.
     */
    private val viewModel: Lazy<PrivacyPolicyViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = PrivacyPolicyViewModel::class)
    }

    override fun getViewModel(): BaseViewModel<PrivacyPolicyState, PrivacyPolicyTransition> {
        return viewModel.value
    }

    override fun createBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, PrivacyPolicyResumeDialogBinding> {
        return app.register.callbacks.PrivacyPolicyResumeDialogInflater
    }

    override fun onViewInitialized() {
        binding?.apply {
            tvTitlePrivacyPolicy.text = resources.getString(R.string.register_policy_privacity_title)
            // Example: isCloseable true shows ivCloseWebView and hides clHead; false hides
            // ivCloseWebView and shows clHead.
            ivCloseWebView.isVisible = isCloseable
            clHead.isVisible = !isCloseable
            wvConditions.loadUrl(url)
        }
    }

    override fun onViewObserved() {
        // Both icons are wired whether or not they are visible; each handler class gets this
        // dialog and id 3, which picks the action it runs.
        binding?.ivClosePrivatePolicy?.setOnClickListener(FeedClickHandler(this, 3))
        binding?.ivCloseWebView?.setOnClickListener(ClickDispatcher(this, 3))
    }

    override fun onTransitionReceived(transition: PrivacyPolicyTransition) {}

    override fun onStateRestored(state: PrivacyPolicyState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it must stay in onCreate
        // ahead of any dialog creation.
        setStyle(0, R.style.AppTheme_FullScreenDialog)
        // A non-null bundle means the framework rebuilt this instance, so its url is empty and
        // isCloseable is false.
        if (savedInstanceState != null) dismiss()
    }

    companion object {
        private const val defaultStyle: Int = 0
    }
}
