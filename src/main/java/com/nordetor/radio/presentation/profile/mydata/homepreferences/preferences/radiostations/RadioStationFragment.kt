/*
 * Lets the user pick a home radio station from countries that expand into regions and local
 * stations. Adapter callbacks change the index fields on RadioStationsViewModel, where -1 means
 * nothing is expanded. They then rebuild the item list and put a StationsUiState on
 * viewModel.state; onStateRestored copies a state's items into the adapter. A pick puts a
 * RadioStationsState on viewModel.transitions instead. A pick in the same country saves at once
 * and navigates to preferences. One in another country first shows a confirmation dialog;
 * onConfirmed then saves and emits Loading, which asks the attached Listener to close this
 * fragment.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import ui.radio.RadioStationFragmentArgs
import app.favourites.BaseFragment
import androidx.navigation.fragment.findNavController
import org.koin.core.parameter.parametersOf
import com.nordetor.radio.databinding.RadioStationFragmentBinding
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.common.confirmation.ConfirmationViewEntry
import com.prisaradio.replicapp.loscuarenta.R

class RadioStationFragment: BaseFragment<StationsUiState, RadioStationsState, RadioStationFragmentBinding>(), ConfirmationDialogFragment.ConfirmationListener,
                            RadioStationAdapter.StationActionListener {

    /**
     * Implemented by the context this fragment attaches to; onClose is called when a Loading
     * transition arrives.
     */
    interface Listener {
        fun onClose(fragment: RadioStationFragment)
    }

    /**
     * Looked up on the grandparent fragment and notified just before navigating to the preferences
     * screen.
     */
    interface NavigationHost {
        fun onBeforeNavigate()
    }

    /**
     * Set in onAttach only when the context implements Listener and cleared in onDetach; when
     * null, a Loading transition closes nothing.
     */
    private var host: Listener? = null

    // The view model is created with the country and position of the navigation arguments
    private val viewModelLazy: Lazy<RadioStationsViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = RadioStationsViewModel::class) {
            // The arguments are read when the view model is first requested, and entry must be a
            // Stations for both casts to succeed.
            val args by navArgs<RadioStationFragmentArgs>()
            parametersOf(
                (args.entry as RadioStationViewEntry.Stations).country,
                (args.entry as RadioStationViewEntry.Stations).position
            )
        }
    }
    override fun getViewModel(): RadioStationsViewModel = viewModelLazy.value

    override fun onViewObserved() {}

    override fun onViewInitialized() {
        binding?.rvRadioList?.let {
            it.layoutManager = LinearLayoutManager(it.context)

            // The adapter starts without items; the list is filled when a state reaches
            // onStateRestored, and row actions come back to the StationActionListener methods
            // below.
            val adapter = RadioStationAdapter()
            adapter.listener = this
            it.adapter = adapter
        }
    }

    /**
     * Only the different-country path shows this dialog, so saving for that path happens here,
     * then Loading closes the screen through host.
     */
    override fun onConfirmed(dialog: ConfirmationDialogFragment) {
        val viewModel = getViewModel()
        viewModel.saveSelection()
        viewModel.transitions.value = RadioStationsState.RadioStationsLoading.instance
    }

    override fun onStateRestored(state: StationsUiState) {
        val restoredState = state as StationsUiState
        when (restoredState) {
            is StationsUiState.LoadingState -> {
                // Each branch replaces the whole item list and rebinds every row; the as? cast
                // means nothing happens when there is no binding or the adapter is of another
                // type.
                val adapter = binding?.rvRadioList?.adapter as? RadioStationAdapter

                adapter?.items = restoredState.items
                adapter?.notifyDataSetChanged()
            }
            is StationsUiState.LoadedState -> {
                val adapter = binding?.rvRadioList?.adapter as? RadioStationAdapter

                adapter?.items = restoredState.items
                adapter?.notifyDataSetChanged()
            }
            is StationsUiState.IdleState -> {
                val adapter = binding?.rvRadioList?.adapter as? RadioStationAdapter

                adapter?.items = restoredState.items
                adapter?.notifyDataSetChanged()
            }
        }
    }
    override fun onTransitionReceived(transition: RadioStationsState) {
        when(transition as RadioStationsState) {
            is RadioStationsState.RadioStationsIdle -> {
                (parentFragment?.parentFragment as? RadioStationFragment.NavigationHost)?.onBeforeNavigate()
                findNavController().navigate(R.id.action_stationFragment_to_preferencesFragment, Bundle(), null)
            }
            is RadioStationsState.RadioStationsSaved -> {

                val entry = ConfirmationViewEntry.Confirmation(title = getString(R.string.changeCountry_alert_title),
                    description = getString(R.string.changeCountry_alert_message))

                navigator.showDialog(ConfirmationDialogFragment(entry), "confirmation")
            }
            is RadioStationsState.RadioStationsLoading -> {

                // Emitted by onConfirmed after saving.
                host?.onClose(this)

            }
        }
    }

    override fun createBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> RadioStationFragmentBinding = RadioStationFragmentBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)

        host = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    /**
     * Any open region and selection are cleared first. Example: with stationIndex 2, tapping
     * country 2 collapses it to -1; tapping country 0 loads its regions and sets stationIndex to
     * 0. An unknown id gives index -1 and returns without a new state, but the region and
     * selection resets still stay.
     */
    override fun onStationExpanded(id: String) {
        val viewModel = getViewModel()
        val countries = viewModel.radioStations
        val index = countries.indexOfFirst { it.id == id }
        viewModel.regionIndex = -1
        viewModel.selectedIndex = -1
        val stationIndex = viewModel.stationIndex
        // Selecting the expanded country again collapses it
        val state = if (stationIndex != -1 && index == stationIndex) {
            viewModel.stationIndex = -1
            StationsUiState.LoadedState(viewModel.buildItems())
        } else {
            val country = countries.getOrNull(index) ?: return
            viewModel.regions = country.getRegions()
            viewModel.stationIndex = index
            StationsUiState.LoadedState(viewModel.buildItems())
        }
        viewModel.state.value = state
    }

    /**
     * Works like onStationExpanded one level down, but emits IdleState, and a region change loads
     * that region's radioStations as localStations. An unknown id returns without a new state,
     * after selectedIndex has been reset.
     */
    override fun onRegionSelected(id: String) {
        val viewModel = getViewModel()
        val index = viewModel.regions.indexOfFirst { it.id == id }
        viewModel.selectedIndex = -1
        val regionIndex = viewModel.regionIndex
        // Selecting the expanded region again collapses it
        val state = if (regionIndex != -1 && index == regionIndex) {
            viewModel.regionIndex = -1
            StationsUiState.IdleState(viewModel.buildItems())
        } else {
            val region = viewModel.regions.getOrNull(index) ?: return
            viewModel.localStations = region.radioStations
            viewModel.regionIndex = index
            StationsUiState.IdleState(viewModel.buildItems())
        }
        viewModel.state.value = state
    }

    override fun onRadioStationSelected(id: String) {
        val viewModel = getViewModel()
        // Clearing localStationId drops any earlier local pick, so only pendingStationId describes
        // this choice.
        viewModel.localStationId = null
        viewModel.pendingStationId = id
        // Same country: save now, and Idle navigates to preferences. Otherwise Saved only opens
        // the confirmation dialog, and saving waits for onConfirmed.
        val transition = if (viewModel.isSameCountry) {
            viewModel.saveSelection()
            RadioStationsState.RadioStationsIdle.instance
        } else {
            RadioStationsState.RadioStationsSaved.instance
        }
        viewModel.transitions.value = transition
    }

    /**
     * A local station is stored together with the id of the currently expanded country as the
     * pending station.
     */
    override fun onLocalStationSelected(id: String) {
        val viewModel = getViewModel()
        viewModel.localStationId = id
        // This needs an expanded country. With stationIndex -1 this indexing throws.
        viewModel.pendingStationId = viewModel.radioStations[viewModel.stationIndex].id
        val transition = if (viewModel.isSameCountry) {
            viewModel.saveSelection()
            RadioStationsState.RadioStationsIdle.instance
        } else {
            RadioStationsState.RadioStationsSaved.instance
        }
        viewModel.transitions.value = transition
    }
}
