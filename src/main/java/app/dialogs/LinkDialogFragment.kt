/*
 * Shows a full-style dialog for linking music platforms, where the base class runs the platform
 * list and the view model. This class supplies the binding, one shared view model instance and the
 * click handlers for its three buttons.
 */
package app.dialogs

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.clicks.DialogClickListener
import app.clicks.LoginClickListener
import app.platform.BaseLinkingPlatformFragment
import app.platform.LinkingPlatformsViewModel
import app.ui.binding.LinkDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

class LinkDialogFragment : BaseLinkingPlatformFragment<LinkDialogBinding>() {

    /**
     * Built on first access without locking; getViewModel() and ClickHandler both reach this one
     * instance.
     */
    val viewModel: LinkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = LinkViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LinkDialogBinding =
        LinkDialogBinding::inflate

    override fun getViewModel(): LinkingPlatformsViewModel = viewModel

    override fun onViewObserved() {
        binding?.cancelBtn?.setOnClickListener(LoginClickListener(this, 1))
        binding?.ivClose?.setOnClickListener(DialogClickListener(this, 1))
        binding?.notShowAgainBtn?.setOnClickListener(ClickHandler(this,0))
    }

    override fun onViewInitialized() {
        binding?.rvPlatformList?.let {
            // Assigned before super.onViewInitialized() so the base class starts with the list
            // already set; if binding is null, the field keeps its old value.
            platformsRecycler = it
        }
        super.onViewInitialized()
    }


    companion object {
        const val dialogId = 0
    }
}
