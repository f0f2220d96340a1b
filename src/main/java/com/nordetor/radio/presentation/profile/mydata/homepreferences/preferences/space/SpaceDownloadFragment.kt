/*
 * Shows a download-space screen whose state and transitions come from a view model built with the
 * "data" argument. Rendering and view setup are handed to SpaceDownloadController, and a Close
 * transition navigates up. The view model and the controller are both created lazily on first use.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.space

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.favourites.BaseFragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.DownloadSpaceFragmentBinding
import com.prisaradio.replicapp.loscuarenta.R
import app.download3.SpaceDownloadController
import app.download3.SpaceDownloadState
import app.download3.SpaceDownloadTransition
import app.download3.SpaceDownloadViewModel
import org.koin.core.parameter.parametersOf

class SpaceDownloadFragment : BaseFragment<SpaceDownloadState, SpaceDownloadTransition, DownloadSpaceFragmentBinding>() {

    // The view model receives the "data" argument, or -1 when there are no arguments
    private val spaceDownloadViewModel: SpaceDownloadViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // When arguments exist but lack "data", getLong returns 0 rather than -1.
        getViewModel(clazz = SpaceDownloadViewModel::class) { parametersOf(arguments?.getLong("data") ?: -1L) }
    }
    /**
     * The first access here also creates the view model, because the controller is built around
     * it.
     */
    private val presenter by lazy { SpaceDownloadController(this, spaceDownloadViewModel) }

    override fun onStateRestored(state: SpaceDownloadState) {
        presenter.render(state)
    }

    override fun onTransitionReceived(transition: SpaceDownloadTransition) {
        when (transition) {
            is SpaceDownloadTransition.Close -> {
                findNavController().navigateUp()
            }
        }
    }

    override fun onViewObserved() {
        // The margin below uses the system display density, so at a density of 2.0 it becomes 400
        // px. It is left unchanged if the button's layout params are not ConstraintLayout params.
        requireView().rootView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
        // 200dp converted to pixels
        (binding?.button?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = (200 * Resources.getSystem().displayMetrics.density).toInt()
        // Setup runs after the background and margin are applied.
        presenter.setupViews()
    }

    override fun getViewModel() = spaceDownloadViewModel

    override fun onViewInitialized() { }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DownloadSpaceFragmentBinding = DownloadSpaceFragmentBinding::inflate

}
