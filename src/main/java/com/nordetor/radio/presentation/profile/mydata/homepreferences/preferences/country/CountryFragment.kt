/*
 * Hosts the country list screen. It attaches the adapter when views are observed, fills it from
 * the view model's Loaded state, and turns row taps into navigation to the radio station screen. A
 * tap flows from the adapter to onCountryClicked, which posts a CountryClicked event to the view
 * model's transitions. onTransitionReceived then navigates with that country and its index.
 * onStateRestored only fills an adapter that onViewObserved has already attached; if none is
 * attached, the state is ignored.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.databinding.CountryFragmentBinding
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationViewEntry
import app.content.model.SettingsCountryDataEntity
import navigation.CountryToRadioStations
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountryFragment : BaseFragment<CountryState, CountryEvent, CountryFragmentBinding>(), CountryAdapter.OnCountryClickListener {

    private val viewModel by viewModel<CountryViewModel>()

    override fun createBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> CountryFragmentBinding = CountryFragmentBinding::inflate

    override fun getViewModel(): BaseViewModel<CountryState, CountryEvent> = viewModel

    override fun onViewInitialized() {
        //NO-OP
    }

    override fun onViewObserved() {
        binding?.rvCountryList?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = CountryAdapter().also {
                it.listener = this@CountryFragment
            }
        }
    }

    override fun onCountryClicked(country: SettingsCountryDataEntity?) {
        // indexOf compares entities with equals against the view model's list, which is also the
        // list the adapter shows. For example, the third country gives "2", and a country not
        // found gives "-1".
        viewModel.transitions.setValue(CountryEvent.CountryClicked(country, viewModel.countries.indexOf(country).toString()))
    }

    override fun onStateRestored(state: CountryState) {
        if (state is CountryState.Loaded) {
            (binding?.rvCountryList?.adapter as? CountryAdapter)?.let {
                it.items = state.countrylist
                it.selectedId = state.countryId
                // A full refresh is used because both the list and the selected id are replaced at
                // once.
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onTransitionReceived(transition: CountryEvent) {
        if (transition is CountryEvent.CountryClicked)
            // The country is asserted non-null before it is wrapped with its index for the radio
            // station screen.
            findNavController().navigate(CountryToRadioStations(RadioStationViewEntry.Stations(transition.country!!, transition.position.toString())))
    }
}
