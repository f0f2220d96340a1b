/*
 * Lists the radio stations of one country and stores the user's pick in settings, changing the
 * saved country only after the user confirms it. The presenter is built from the country and
 * position in the navigation argument. restoreState fills the adapter, and the adapter reports
 * taps back through onStationSelected. A tap either writes the settings and emits
 * NavigateToPreferences, or emits ShowConfirmation. The dialog's confirm callback then rewrites
 * the country and station and emits CountryChanged, which is passed to the host if it implements
 * NavigationListener.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.radiostations

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordetor.radio.data.model.RadioStation
import com.nordetor.radio.presentation.BaseFragment
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialog
import com.nordetor.radio.presentation.common.confirmation.ConfirmationViewEntry
import com.nordetor.radio.presentation.model.CountryViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.android.synthetic.main.radio_station_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RadioStationFragment:
  BaseFragment<RadioStationPresenter, RadioStationTransition, RadioStationState>(),
  RadioStationAdapter.Listener, ConfirmationDialog.Listener {

  /**
   * Implemented by the host context, which is told once a country change has been confirmed and
   * saved.
   */
  interface NavigationListener {
    fun onConfirmed(fragment: RadioStationFragment)
  }

  private val args: RadioStationFragmentArgs by navArgs()

  /**
   * Both casts assume the navigation argument is a Station entry; any other entry type throws
   * ClassCastException when the presenter is first read.
   */
  override val presenter: RadioStationPresenter by viewModel {
    parametersOf(
      (args.entry as RadioStationViewEntry.Station).country,
      (args.entry as RadioStationViewEntry.Station).position)
  }
  override val layoutResId: Int = R.layout.radio_station_fragment

  /**
   * Stays null when the host context does not implement NavigationListener, and then
   * CountryChanged reaches no one; onDetach clears it so the old context is not kept.
   */
  private var listener: NavigationListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    listener = context as? NavigationListener
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  // Setups
  override fun setupListeners() {
    // Do nothing
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun setupRecyclerView() {
    rvRadioList.layoutManager = LinearLayoutManager(context)
    // Registering this fragment as the adapter listener is what routes row taps to
    // onStationSelected.
    rvRadioList.adapter = RadioStationAdapter().also { adapter ->
      adapter.listener = this
    }
  }

  // A station of another country than the saved one needs a confirmation first
  override fun onStationSelected(station: RadioStation) {
    val viewModel = presenter
    // Stored before the branch because onCountryChangeConfirmed later reads presenter.station
    // instead of getting the station again.
    viewModel.station = station
    val currentCountry = viewModel.settings.getCountry()
    // With no saved country, the selection goes through the confirmation so the country is saved.
    run {
      if (currentCountry == null || viewModel.country.id != currentCountry.id) {
        viewModel.transition.value = RadioStationTransition.ShowConfirmation
      } else {
        viewModel.settings.saveCountryPosition(viewModel.position)
        // Saves the station's index in the country's list as a string, for example "2" for the
        // third station; a station missing from that list is saved as "-1".
        viewModel.settings.saveStationPosition(viewModel.country.radioStations.indexOf(station).toString())
        viewModel.settings.saveStationName(station.stationName)
        viewModel.settings.saveStationId(station.id)
        viewModel.settings.saveSelectedStationName(station.stationName)
        viewModel.transition.value = RadioStationTransition.NavigateToPreferences
      }
    }
  }

  override fun restoreState(state: RadioStationState) {
    when (state) {
      is RadioStationState.Stations -> {
        (rvRadioList.adapter as RadioStationAdapter).apply {
          stations = state.stations
          selectedPosition = state.selectedPosition
          notifyDataSetChanged()
        }
      }
      else -> Unit
    }
  }

  override fun handleTransition(transition: RadioStationTransition) {
    when (transition) {
      is RadioStationTransition.ShowConfirmation -> {
        val entry = ConfirmationViewEntry.Builder(
          getString(R.string.changeCountry_alert_title),
          getString(R.string.changeCountry_alert_message))

          // The confirm button calls back into onCountryChangeConfirmed, since this fragment
          // implements ConfirmationDialog.Listener.
          val dialog = ConfirmationDialog(entry)
          dialogManager.show(dialog, "confirmation")
      }
      is RadioStationTransition.NavigateToPreferences -> {
        val navController = NavHostFragment.findNavController(this)
        val navArguments = Bundle()
        // Navigates with an empty argument bundle.
        navController.navigate(R.id.action_radioStationFragment_to_preferencesFragment, navArguments, null)
      }
      is RadioStationTransition.CountryChanged -> {
        listener?.onConfirmed(this)
      }
    }
  }

  // Switches the saved country and station once the change is confirmed
  override fun onCountryChangeConfirmed(dialog: ConfirmationDialog) {
    val viewModel = presenter
    // Before the new country is saved, the user's own station value is cleared, disabled, and its
    // "stationProfileUser" key is removed.
    viewModel.settings.saveUserStation("")
    viewModel.settings.saveUserStationEnabled(false)
    val preferences = viewModel.settings.preferences
    preferences.editor.remove("stationProfileUser")
    preferences.editor.apply()
    viewModel.settings.saveCountryPosition(viewModel.position)
    viewModel.settings.saveStationPosition(viewModel.country.radioStations.indexOf(viewModel.station).toString())
    viewModel.settings.saveStationName(viewModel.station.stationName)
    viewModel.settings.saveCountry(CountryViewEntry.buildFromData(viewModel.country))
    viewModel.settings.saveStationId(viewModel.station.id)
    viewModel.settings.saveSelectedStationName(viewModel.station.stationName)
    // Set last, so every settings write above has already happened when the host is notified.
    viewModel.transition.value = RadioStationTransition.CountryChanged
  }
}
