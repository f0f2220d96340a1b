package app.home2;

import app.currentprogram.LiveRadioStationEntity;

public interface TrackChangeListener {
    /**
     * Called with the entity that has just become the current track.
     */
    void onTrackChanged(LiveRadioStationEntity track);
}
