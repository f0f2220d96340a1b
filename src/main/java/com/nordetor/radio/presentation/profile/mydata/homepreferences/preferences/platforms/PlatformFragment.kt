/*
 * Wires the platform-linking screen onto its shared base fragment. It resolves PlatformViewModel
 * lazily from Koin and exposes it both as the linking view model and as a BaseViewModel. It
 * supplies the generated binding's inflater and hands the binding's recycler view to the base
 * class before the base class's own setup runs.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.platforms

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.PlatformFragmentBinding
import app.platform.BaseLinkingPlatformFragment
import app.platform.Platforms
import app.platform.SourceFactory
import app.platform.LinkingPlatformsViewModel
import platform.PlatformViewModel

class PlatformFragment: BaseLinkingPlatformFragment<PlatformFragmentBinding>() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread;
     * both getters below trigger creation of the same instance.
     */
    private val viewModel: PlatformViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = PlatformViewModel::class)
    }
    override fun getViewModel(): LinkingPlatformsViewModel = viewModel
    /**
     * Returns the same view model as getViewModel(), only typed as BaseViewModel<Platforms,
     * SourceFactory>.
     */
    val baseViewModel: BaseViewModel<Platforms, SourceFactory>
        get() = viewModel

    override fun createBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> PlatformFragmentBinding = PlatformFragmentBinding::inflate

    override fun onViewInitialized() {
        binding?.rvPlatformList?.let {
            platformsRecycler = it
        }

        // platformsRecycler is assigned first so it is already set when the base class's
        // onViewInitialized runs; with no binding it is left untouched.
        super.onViewInitialized()
    }
}
