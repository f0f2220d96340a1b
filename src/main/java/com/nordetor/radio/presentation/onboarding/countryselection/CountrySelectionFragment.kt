/*
 * Drives the onboarding screen where the user first picks a country and then a station from a
 * nested list of radio stations, regions and local stations. Adapter clicks arrive through the two
 * listener interfaces. They update the selection fields held in CountrySelectionViewModel and ask
 * it for a new save state, which onStateRestored then uses to redraw the screen.
 * onTransitionReceived separately handles the country list data, the end of the flow and the
 * continue button. A selection index of DEFAULT_INDEX - 1, that is -1, means nothing is selected
 * or expanded.
 */
package com.nordetor.radio.presentation.onboarding.countryselection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.BaseFragment
import app.ui2.ClickHandler as ViewClickHandler
import com.nordetor.radio.databinding.CountrySelectionFragmentBinding
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.CountryAdapter
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationAdapter
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.StationItem
import com.prisaradio.replicapp.loscuarenta.R
import app.listeners.ClickHandler
import app.content.model.SettingsCountryDataEntity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountrySelectionFragment :
    BaseFragment<CountrySelectionSaveState, CountrySelectionViewState, CountrySelectionFragmentBinding>(),
    CountryAdapter.OnCountryClickListener, RadioStationAdapter.StationActionListener {

    /**
     * Built lazily on first access; the view model loads the countries itself.
     */
    @get:JvmName("countryViewModel")
    val viewModel: CountrySelectionViewModel by viewModel()

    /**
     * The property's getter is renamed on the JVM because its default name, getViewModel, would
     * clash with this override's JVM signature.
     */
    override fun getViewModel() = viewModel

    /**
     * Set from the host context in onAttach and cleared in onDetach; while it is null, a Finish
     * transition is dropped by the safe call.
     */
    var callback: Callback? = null

    override fun onViewInitialized() {
        binding?.btnContinue?.setOnClickListener(ClickHandler(this, 0))
    }

    override fun onViewObserved() {
        binding?.apply {
            // Each list gets its own LinearLayoutManager because a layout manager can serve only
            // one RecyclerView.
            val layoutManagerCountry = LinearLayoutManager(context)
            rvCountryList.layoutManager = layoutManagerCountry
            // Starts empty; its items arrive with the Data transition.
            rvCountryList.adapter = CountryAdapter().also {
                it.listener = this@CountrySelectionFragment
            }

            val layoutManagerStations = LinearLayoutManager(context)
            rvStationList.layoutManager = layoutManagerStations
            rvStationList.adapter = RadioStationAdapter().also {
                it.listener = this@CountrySelectionFragment
            }

            ivBack.setOnClickListener(ViewClickHandler(this@CountrySelectionFragment, 1))
        }
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CountrySelectionFragmentBinding {
        return CountrySelectionFragmentBinding::inflate
    }

    override fun onStateRestored(state: CountrySelectionSaveState) {
        when (state) {
            is CountrySelectionSaveState.CountrySaveState -> {
                // A country was just picked, so the country list is hidden and the station list
                // shown, with continue visible but disabled until a station yields a non-empty
                // name.
                binding?.apply {
                    tvCountrySelectionDescription.isVisible = true
                    // isInvisible rather than isGone keeps the label's space, so the layout does
                    // not jump when the description and station label swap.
                    tvSelectedStation.isInvisible = true
                    rvCountryList.isGone = true
                    rvStationList.isVisible = true
                    btnContinue.isEnabled = false
                    btnContinue.isVisible = true
                    ivBack.isVisible = true
                    tvCountrySelectionDescription.text =
                        getString(R.string.onboarding_station_selection_description)
                    tvCountrySelectionTitle.text = state.countryName
                    renderStations(state.stations)
                }
            }
            is CountrySelectionSaveState.StationSaveState -> {
                // The whole list is redrawn on every station state because buildItems rebuilds
                // expanded and collapsed rows from the view model's indices.
                renderStations(state.stations)
                binding?.apply {
                    // An empty name means buildItems found no item matching the searched id, so
                    // the user cannot continue and the description returns in place of the station
                    // label.
                    if (state.stationName.isNotEmpty()) {
                        btnContinue.isEnabled = true
                        tvCountrySelectionDescription.isInvisible = true
                        tvSelectedStation.isVisible = true
                        tvSelectedStation.text = "Emisora: ${state.stationName}"
                    } else {
                        btnContinue.isEnabled = false
                        tvCountrySelectionDescription.isVisible = true
                        tvSelectedStation.isInvisible = true
                    }
                }
            }
        }
    }

    override fun onTransitionReceived(transition: CountrySelectionViewState) {
        when (transition) {
            is CountrySelectionViewState.Data -> {
                // The safe calls and type check skip the update when there is no view or the
                // adapter is of another type.
                binding?.rvCountryList?.adapter?.let {
                    if (it is CountryAdapter) {
                        it.items = transition.countries
                        it.notifyDataSetChanged()
                    }
                }
            }

            is CountrySelectionViewState.Finish -> {
                callback?.onFinish(transition.isThereLogin)
            }

            is CountrySelectionViewState.ContinueButton -> {
                binding?.btnContinue?.isEnabled = transition.isEnabled
            }
        }
    }

    override fun onCountryClicked(country: SettingsCountryDataEntity?) {
        // A null country throws NullPointerException here; after this line country is smart-cast
        // to non-null.
        country!!
        viewModel.apply {
            // indexOfFirst gives -1 when the id is not in the loaded list; all other selection
            // state is reset so the new country starts fully collapsed.
            selectedCountryIndex = countries.indexOfFirst { it.id == country.id }
            selectedRadioStationIndex = DEFAULT_INDEX - 1
            selectedRegionIndex = DEFAULT_INDEX - 1
            selectedCountryId = ""
            selectedStationId = ""
            radioStations = country.radioStations
            localStations = emptyList()
            regions = emptyList()
            // With nothing expanded yet, buildItems returns just one RadioStationItem per station
            // of this country.
            state.value = CountrySelectionSaveState.CountrySaveState(
                country.name,
                buildItems()
            )
        }
    }

    override fun onLocalStationSelected(stationId: String) {
        viewModel.apply {
            // A non-empty local station id makes buildItems search for it instead of
            // selectedCountryId, so its name becomes the shown station name.
            selectedStationId = stationId
            updateState()
        }
    }

    // Selecting the already expanded radio station collapses it again
    override fun onStationExpanded(regionId: String) {
        viewModel.apply {
            // The open region collapses on every call, even when the id is unknown and the method
            // returns below without emitting a state.
            val regionIndex = radioStations.indexOfFirst { it.id == regionId }
            selectedRegionIndex = DEFAULT_INDEX - 1
            if (selectedRadioStationIndex != DEFAULT_INDEX - 1 &&
                regionIndex == selectedRadioStationIndex
            ) {
                selectedRadioStationIndex = DEFAULT_INDEX - 1
            } else {
                // An unknown id gives -1, getOrNull returns null and nothing else changes;
                // expanding also makes this station the searched item through selectedCountryId.
                radioStations.getOrNull(regionIndex)?.also {
                    selectedCountryId = regionId
                    regions = it.getRegions()
                    selectedRadioStationIndex = regionIndex
                } ?: return
            }
            updateState()
        }
    }

    // Selecting the already expanded region collapses it again
    override fun onRegionSelected(regionId: String) {
        viewModel.apply {
            // An unknown id gives -1, so getOrNull below returns null and the method returns
            // without a new state.
            val regionIndex = regions.indexOfFirst { it.id == regionId }
            if (selectedRegionIndex != -1 && regionIndex == selectedRegionIndex) {
                selectedRegionIndex = -1
            } else {
                regions.getOrNull(regionIndex)?.apply {
                    // Inside apply the region is the innermost receiver, so a radioStations member
                    // of the region takes precedence over the view model's list.
                    localStations = radioStations
                    selectedRegionIndex = regionIndex
                } ?: return
            }
            updateState()
        }
    }

    override fun onRadioStationSelected(countryId: String) {
        viewModel.apply {
            // Clears any local station and collapses the open region, while the loaded regions and
            // expanded station stay as they were.
            selectedCountryId = countryId
            selectedStationId = ""
            selectedRegionIndex = DEFAULT_INDEX - 1
            updateState()
        }
    }

    /**
     * Replaces the station adapter's items and redraws every row; nothing happens when there is no
     * view or the adapter is of another type.
     */
    fun renderStations(stations: List<StationItem>) {
        binding?.rvStationList?.adapter?.let {
            if (it is RadioStationAdapter) {
                it.items = stations
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null when the activity does not implement the interface. Then onFinish is
        // never reported.
        callback = context as? Callback
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so the fragment no longer reaches the detached activity.
        callback = null
    }

    interface Callback {
        fun onFinish(isThereLogin: Boolean)
    }

    companion object {
        /**
         * Selection indices use DEFAULT_INDEX - 1, that is -1, to mean none.
         */
        const val DEFAULT_INDEX = 0
    }
}
