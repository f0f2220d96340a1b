/*
 * Holds the onboarding country list and the user's nested selection, and turns that selection into
 * the flat row list the station RecyclerView shows. Construction registers it as listener on
 * getSettingsCountries and starts a fetch, and results post a Data transition; onCleared
 * unregisters it and stops the handler. The fragment writes the public selection fields directly
 * and then calls updateState.
 */
package com.nordetor.radio.presentation.onboarding.countryselection

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.StationItem
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.entity.ErrorBusinessEntity
import app.content.model.LiveLocalStationData
import app.content.model.LiveRadioStationData
import app.content.model.RegionDataEntity
import app.content.model.SettingsCountryDataEntity
import app.related.RelatedNewsCallback

class CountrySelectionViewModel(
    private val getSettingsCountries: RelatedNewsCallback,
    val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<CountrySelectionSaveState, CountrySelectionViewState>(analyticsManager),
    ResultHolder.ResultListener<List<SettingsCountryDataEntity>> {

    var countries: List<SettingsCountryDataEntity> = emptyList()
    var radioStations: List<LiveRadioStationData> = emptyList()
    var localStations: List<LiveLocalStationData> = emptyList()
    var regions: List<RegionDataEntity> = emptyList()

    /**
     * -1 means none; the fragment resets these with DEFAULT_INDEX - 1.
     */
    var selectedCountryIndex = -1
    var selectedRadioStationIndex = -1
    var selectedRegionIndex = -1
    /**
     * Id of the radio station picked or expanded; it is searched only while selectedStationId is
     * empty.
     */
    var selectedCountryId = ""
    var selectedStationId = ""
    var stationName = ""

    init {
        analyticsManager.section = "Onboarding"
        getSettingsCountries.listener = this
        getSettingsCountries.rep.handler.fetch(false)
    }

    override fun onCleared() {
        super.onCleared()
        getSettingsCountries.listener = null
        val dataSource = getSettingsCountries.rep
        dataSource.setCallback(null)
        dataSource.handler.stop()
    }

    override fun onValue(data: List<SettingsCountryDataEntity>) {
        countries = data
        transitions.postValue(CountrySelectionViewState.Data(data))
    }

    override fun onError(data: ErrorBusinessEntity) {
        // A failed fetch shows an empty country list rather than an error.
        transitions.postValue(CountrySelectionViewState.Data(listOf()))
    }

    fun updateState() {
        // buildItems must run first because it computes stationName, which the state below reads.
        val stations = buildItems()
        state.value = CountrySelectionSaveState.StationSaveState(
            stationName,
            stations
        )
    }

    fun buildItems(): ArrayList<StationItem> {
        val stations = ArrayList<StationItem>()
        stations.addAll(radioStations.map { StationItem.RadioStationItem(it) })
        // Regions follow their radio station, local stations follow their region
        if (selectedRadioStationIndex > -1) {
            stations.addAll(
                selectedRadioStationIndex + 1,
                regions.map { StationItem.RegionItem(it) })
            if (selectedRegionIndex > -1) {
                // Example: stations A, B, C with B expanded (index 1) and regions R0, R1 give A,
                // B, R0, R1, C; selecting R1 (index 1) inserts its local stations at 1 + 1 + 2 =
                // 4, after R1 and before C.
                stations.addAll(
                    selectedRegionIndex + selectedRadioStationIndex + 2,
                    localStations.map { StationItem.LocalStationItem(it) })
            }
        }
        // The first row whose id matches is highlighted and names the station; no match leaves
        // stationName empty.
        val searchId = if (selectedStationId.isEmpty()) selectedCountryId else selectedStationId
        val item = stations.firstOrNull { it.getStationId() == searchId }
        stationName = when (item) {
            is StationItem.RadioStationItem -> item.data.name
            is StationItem.LocalStationItem -> item.data.name
            is StationItem.RegionItem -> item.data.name
            null -> null
        }.orEmpty()
        item?.highlighted = true
        stations.getOrNull(selectedRadioStationIndex)?.selected = true
        // Marks the selected region row, in the example 1 + 1 + 1 = 3, which is R1. With no region
        // this is the expanded station again, and with nothing expanded getOrNull(-1) marks
        // nothing.
        stations.getOrNull(selectedRegionIndex + selectedRadioStationIndex + 1)?.selected = true
        return stations
    }

}
