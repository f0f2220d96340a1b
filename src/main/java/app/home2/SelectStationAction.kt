package app.home2

import app.currentprogram.LiveRadioStationEntity

/**
 * A Function1 so it can be applied to each listener, handing all the same station.
 */
class SelectStationAction(private val station: LiveRadioStationEntity) : Function1<TrackChangeListener, Unit> {

    override fun invoke(listener: TrackChangeListener) {
        listener.onTrackChanged(station)
    }
}
