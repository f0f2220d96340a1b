/*
 * Loads one country's stations and, when that country matches the one stored in preferences,
 * restores the saved station, region and local station as indexes. buildItems flattens these into
 * one list with regions under their station and local stations under their region, then flags
 * which rows are highlighted and expanded; init publishes the result as a LoadedState.
 * saveSelection later writes pendingStationId and localStationId back to preferences, storing the
 * new country and clearing the stored user first when the country differs.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import analytics2.AnalyticsTracker
import app.content.model.LiveLocalStationData
import app.content.model.LiveRadioStationData
import app.content.model.RegionDataEntity
import app.content.model.SettingsCountryDataEntity
import app.currentprogram.CountryViewEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.remote.AppPreferences

class RadioStationsViewModel(
    private val getSharedPreferences: PreferencesManager,
    private val position: String,
    private val country: SettingsCountryDataEntity,
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<StationsUiState, RadioStationsState>(analyticsManager) {

    /**
     * Set by init to the stored station id, or to the local station id when one is saved;
     * buildItems falls back to it to find the row to highlight.
     */
    var savedStationId: String? = ""
    var localStationId: String? = null
    /**
     * Set from outside before saveSelection; only an id found in radioStations causes anything to
     * be written.
     */
    var pendingStationId  = ""

    var radioStations = listOf<LiveRadioStationData>()
    var regions = listOf<RegionDataEntity>()
    var localStations = listOf<LiveLocalStationData>()

    /**
     * selectedIndex is a position in the flattened list, stationIndex and regionIndex are
     * positions in radioStations and regions; -1 means none.
     */
    var selectedIndex = -1
    var stationIndex = -1
    var regionIndex = -1

    val isSameCountry: Boolean

    init {
        val prefsCountry = getSharedPreferences.getCountry()
        // A missing stored country counts as a different country, so nothing is restored.
        isSameCountry = prefsCountry != null && country.id == prefsCountry.id

        radioStations = country.radioStations

        if (isSameCountry) {
            val preferences = getSharedPreferences.preferences
            savedStationId = preferences.prefs.getString("stationId", "") ?: ""

            stationIndex = radioStations.indexOfFirst { it.id == savedStationId }

            val localStationEntity = preferences.getLocalStation()
            val savedStation = radioStations.getOrNull(stationIndex)
            regions = savedStation?.getRegions() ?: listOf()

            when {
                // No saved local station, so the station row itself is highlighted.
                localStationEntity?.id.isNullOrEmpty() -> {
                    selectedIndex = stationIndex
                }
                localStationEntity != null -> {
                    regionIndex = regions.indexOfFirst { it.id == localStationEntity.regionId }
                    val savedRegion = regions.getOrNull(regionIndex)
                    localStations = savedRegion?.stations ?: listOf()

                    savedStationId = localStationEntity.id

                    val localStationIndex = localStations.indexOfFirst { it.id == localStationEntity.id }
                    // Flattened position of the local station: with stationIndex 1, regionIndex 0
                    // and local index 2 the list runs S0, S1, R0, L0, L1, L2, so L2 sits at 1 + 0
                    // + 2 + 2 = 5, the +2 skipping past the station row and the region row.
                    selectedIndex = stationIndex + regionIndex + localStationIndex + 2
                }
            }
        }

        val items = buildItems()
        state.value = StationsUiState.LoadedState(items)
    }

    fun buildItems(): ArrayList<StationItem> {
        val items = arrayListOf<StationItem>()

        // Regions start right after the expanded station's row.
        var localStationsIndex = stationIndex + 1

        radioStations.forEach { data ->
            val item = StationItem.RadioStationItem(data)
            items.add(item)
        }

        if (stationIndex > -1) {
            regions.forEachIndexed { index, data ->
                val item = StationItem.RegionItem(data)
                // Each insert pushes later stations down, keeping the region block directly under
                // its station.
                items.add(localStationsIndex + index, item)
            }

            if (regionIndex > -1) {
                // The first local station goes right after the selected region, which sits at
                // stationIndex + regionIndex + 1.
                localStationsIndex = stationIndex + regionIndex + 2
                localStations.forEachIndexed { index, data ->
                    val item = StationItem.LocalStationItem(data)
                    items.add(localStationsIndex + index, item)
                }
            }
        }

        // If selectedIndex is out of range, such as -1 when nothing was restored, the row is found
        // by matching savedStationId instead.
        var selectedItem = items.getOrNull(selectedIndex)
        if (selectedItem == null) {
            selectedItem = items.firstOrNull { it.getStationId() == savedStationId }
        }
        selectedItem?.highlighted = true

        // selected marks expanded rows, meaning the saved station and its saved region; with both
        // indexes at -1 the region lookup is -1 and finds nothing.
        items.getOrNull(stationIndex)?.selected = true

        val regionIndex = items.getOrNull(regionIndex + stationIndex + 1)
        regionIndex?.selected = true

        return items
    }

    fun saveSelection() {
        // Does nothing unless pendingStationId names one of this country's stations.
        radioStations.firstOrNull { it.id == pendingStationId }?.let {
            with(getSharedPreferences) {
                // A different country is saved, and the stored user id, login flag and station
                // profile user are cleared.
                if (isSameCountry.not()) {
                    val countryMapper = CountryViewEntity.buildFromData(country)
                    saveCountry(countryMapper)
                    clearUserId()
                    preferences.editor.putString("userIdNordetor", "")
                    preferences.editor.apply()
                    setLogged(false)
                    clearStationProfileUser()
                }
                AppPreferences.consentGiven = true
                preferences.editor.putString("countryPosition", position).apply()
                // Stores the station's position in the country's list as a string.
                PreferencesManager.setStationPosition(this, country.radioStations.indexOf(it).toString())
                setSelectedStation(it.stationName)
                preferences.editor.putString("stationId", it.id).apply()
                preferences.editor.putString("stationProfileName", it.stationName).apply()

                // Only the local stations loaded at init are searched; when none matches, any
                // stored local station is cleared.
                val localStation = localStations.firstOrNull { station -> station.id == localStationId }
                localStation?.let { station ->
                    saveLocalStation(station)
                } ?: clearLocalStation()
            }
        }
    }

    override fun isScreenTrackingEnabled(): Boolean = false
}
