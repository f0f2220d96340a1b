/*
 * Wraps one station as a function that reports it to a listener's onTrackChanged.
 */
package app.home2

import app.currentprogram.LiveRadioStationViewEntity

class SelectStationAction(private val station: LiveRadioStationViewEntity) : Function1<TrackChangeListener, Unit> {

    override fun invoke(listener: TrackChangeListener) {
        listener.onTrackChanged(station)
    }
}
