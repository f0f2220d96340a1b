package app.home2

import androidx.lifecycle.ViewModel
import app.currentprogram.LiveRadioStationViewEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * Registers with the session callback on construction, so every track change updates the selected
 * station.
 */
class StationSelectionViewModel(stationsChanged: PlayerSessionCallback) : ViewModel(),
    TrackChangeListener {

    private val mutableStation: MutableStateFlow<LiveRadioStationViewEntity?> = MutableStateFlow(null)
    /**
     * Holds null until the first track change; sharing starts with the first collector.
     */
    val selectedStationFlow = mutableStation.stateIn(GlobalScope, SharingStarted.Lazily, null)

    init {
        stationsChanged.listeners.add(this)
    }

    override fun onTrackChanged(station: LiveRadioStationViewEntity) {
        mutableStation.value = station
    }
}
