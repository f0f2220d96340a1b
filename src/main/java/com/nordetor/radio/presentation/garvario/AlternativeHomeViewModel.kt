/*
 * Loads the live station list and the alternative home content as soon as it is created, and
 * exposes them to AlternativeHomeActivity as state and LiveData. Station results go through
 * loadStations, which moves playerState from LOADING to PAUSE on success or failure and picks the
 * station at the stored position. Content results go through getAlternativeHomePresets into
 * alternativeHomeLiveData. The activity reads playerState and sends PlayerInteraction values back
 * through transitions.
 */
package com.nordetor.radio.presentation.garvario

import androidx.lifecycle.MutableLiveData
import app.currentprogram.LiveRadioStationViewEntity
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.entity.LiveRadioStationBusinessEntity
import app.feed.LiveStationsCallback
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.home.AlternativeHome
import app.media2.PlayerController
import app.remote.AppPreferences
import app.consent2.RepCallbackLiveData
import analytics2.AnalyticsTracker

class AlternativeHomeViewModel(
    val player: PlayerController,
    analyticsManager: AnalyticsTracker,
    getAlternativeHome: RepCallbackLiveData,
    getSharedPreferences: PreferencesManager,
    getLiveRadioStations: LiveStationsCallback,
) : BaseViewModel<HomeState, PlayerTransition>(analyticsManager) {

    var alternativeHome = AlternativeHome()
    val sharedPreferences = getSharedPreferences

    /**
     * AppPreferences comes first, then the stored string, then "0". A value that does not parse as
     * an Int, such as an empty string, gives 0.
     */
    private val stationPosition: Int = (AppPreferences.stationPosition
        ?: getSharedPreferences.preferences.prefs.getString(
            "stationPosition", null
        ) ?: "0").toIntOrNull() ?: 0

    /**
     * Built once, on first read. It reuses the Init already held in state or makes a fresh one, so
     * every later change made through currentState lands on that same object.
     */
    private val stateLazy: Lazy<HomeState.Init> = lazy {
        state.value as? HomeState.Init ?: HomeState.Init()
    }

    val currentState
        get() = stateLazy.value

    val alternativeHomeLiveData: MutableLiveData<HomeEvent.HomeData> = MutableLiveData()

    var playerState: PlayerTransition.PlayerState2 = PlayerTransition.PlayerState2.LOADING

    private val loadStations = object :
        ResultHolder.ResultListener<List<LiveRadioStationBusinessEntity>> {

        // A failed load still ends at PAUSE, so the screen stops showing LOADING.
        override fun onError(errorBusiness: ErrorBusinessEntity) {
            playerState = PlayerTransition.PlayerState2.PAUSE
            transitions.value = PlayerTransition.PlayerInteraction(playerState)
        }

        override fun onValue(value: List<LiveRadioStationBusinessEntity>) {
            playerState = PlayerTransition.PlayerState2.PAUSE
            transitions.value = PlayerTransition.PlayerInteraction(playerState)
            val stations = LiveRadioStationViewEntity.build(value)
            currentState.stations = stations
            // An out-of-range position falls back to an empty entity, for example position 5 with
            // three stations, or -1 read from a stored "-1".
            currentState.selectedStation = try {
                currentState.stations[stationPosition]
            } catch (e: Exception) {
                LiveRadioStationViewEntity()
            }
            sharedPreferences.setSelectedStation(currentState.selectedStation.stationName)
            state.value = currentState

        }
    }

    private val getAlternativeHomePresets = object : ResultHolder.ResultListener<AlternativeHome> {
        // On failure an empty AlternativeHome is posted so the screen still gets a value, and the
        // alternativeHome field keeps its old content.
        override fun onError(errorBusiness: ErrorBusinessEntity) {
            alternativeHomeLiveData.postValue(HomeEvent.HomeData(AlternativeHome()))
        }

        override fun onValue(value: AlternativeHome) {
            alternativeHome = value
            alternativeHomeLiveData.postValue(HomeEvent.HomeData(value))
        }
    }

    init {
        transitions.value = PlayerTransition.PlayerInteraction(PlayerTransition.PlayerState2.LOADING)
        // Each listener is set before its request starts, so the result reaches it.
        getLiveRadioStations.listener = loadStations
        getLiveRadioStations.refreshStations()
        getAlternativeHome.listener = getAlternativeHomePresets
        // An empty stored station name is sent as "0".
        val program = sharedPreferences.stationNameFromPreferences.ifEmpty { "0" }
        getAlternativeHome.rep.loadGarvaRio(program)
    }

}
