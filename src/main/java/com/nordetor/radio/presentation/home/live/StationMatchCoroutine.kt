package com.nordetor.radio.presentation.home.live

class StationMatchCoroutine(private val viewModel: LiveViewModel) {
    fun invoke() {
        // Yields -1 on no match; homeRows is read at this radioStations index.
        val stationIndex = viewModel.getLiveState().stations.indexOfFirst { radio ->
            radio.stationName == viewModel.getLiveState().selectedStation.stationName
        }
        // Falls back to the first row when the selected station is not in the list
        viewModel.buildItems(viewModel.homeRows[if (stationIndex > 0) stationIndex else 0].home)
    }
}
