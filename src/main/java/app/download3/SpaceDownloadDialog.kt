/*
 * Bottom sheet that hosts the download-size picker and routes the base class's lifecycle hooks to
 * the controller and view model. Views are set up when the view is initialized. Each restored
 * state is rendered by the controller, and a Close transition dismisses the sheet.
 */
package app.download3

import org.koin.androidx.viewmodel.ext.android.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import org.koin.core.parameter.parametersOf
import app.favourites.BaseBottomSheetFragment
import app.ui.binding.DownloadSpaceFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R

class SpaceDownloadDialog : BaseBottomSheetFragment<SpaceDownloadState, SpaceDownloadTransition, DownloadSpaceFragmentBinding>() {
    /**
     * Passes the "size" argument, or -1 when the fragment has no arguments. Bundle.getLong gives 0
     * for a missing key.
     */
    private val spaceDownloadViewModel: SpaceDownloadViewModel by viewModel { parametersOf(arguments?.getLong("size") ?: -1L) }
    private val controller by lazy { SpaceDownloadController(this, spaceDownloadViewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.ContextualBottomSheetDialogTheme
        )
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DownloadSpaceFragmentBinding =
        DownloadSpaceFragmentBinding::inflate

    override fun getViewModel() = spaceDownloadViewModel

    override fun onViewObserved() {
        //no-op
    }

    override fun onViewInitialized() {
        controller.setupViews()
    }

    override fun onStateRestored(state: SpaceDownloadState) {
        controller.render(state)
    }

    override fun onTransitionReceived(transition: SpaceDownloadTransition) {
        when (transition) {
            is SpaceDownloadTransition.Close -> {
                dismiss()
            }
        }
    }
}
