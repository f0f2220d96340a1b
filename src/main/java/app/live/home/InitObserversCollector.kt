/*
 * Keeps the shared live station name in step with the station selected in the fragment's shared
 * view model. collect suspends while the selected-station flow is collected, and each emission
 * goes to StationNameCollector. That collector first resolves the fragment's view model and then
 * writes the name into LiveViewModel's shared field.
 */
package app.live.home

import app.currentprogram.LiveRadioStationViewEntity
import com.nordetor.radio.presentation.home.live.LiveFragment
import com.nordetor.radio.presentation.home.live.LiveViewModel
import kotlinx.coroutines.flow.FlowCollector

class InitObserversCollector(
    private val fragment: LiveFragment,
) {
    suspend fun collect() {
        val svm = fragment.sharedViewModel
        svm.selectedStationFlow.collect(StationNameCollector(fragment))
    }

    class StationNameCollector(
        private val fragment: LiveFragment,
    ) : FlowCollector<LiveRadioStationViewEntity?> {
        /**
         * A null station stores an empty name rather than keeping the previous one.
         */
        override suspend fun emit(value: LiveRadioStationViewEntity?) {
            // The view model is resolved before the shared station name is set.
            fragment.getViewModel()
            LiveViewModel.currentStationName = value?.stationName.orEmpty()
        }
    }
}
