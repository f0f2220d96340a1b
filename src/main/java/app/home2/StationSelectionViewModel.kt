/*
 * Mirrors the most recently changed station as state for the UI. The view model joins the session
 * callback's listener set when created, stores each station passed to onTrackChanged, and leaves
 * the set when cleared. The flow holds null until the first change.
 */
package app.home2

import androidx.lifecycle.ViewModel
import app.currentprogram.LiveRadioStationViewEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class StationSelectionViewModel(private val stationsChanged: PlayerSessionCallback) : ViewModel(),
    TrackChangeListener {

    private val mutableStation: MutableStateFlow<LiveRadioStationViewEntity?> = MutableStateFlow(null)
    val selectedStationFlow = mutableStation.stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        stationsChanged.listeners.add(this)
    }

    override fun onCleared() {
        // Removing itself here stops the callback from holding this view model after it is
        // cleared.
        stationsChanged.listeners.remove(this)
        super.onCleared()
    }

    override fun onTrackChanged(station: LiveRadioStationViewEntity) {
        mutableStation.value = station
    }
}
