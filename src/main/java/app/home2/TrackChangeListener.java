/*
 * Single-method listener that receives the station now treated as the current track.
 */
package app.home2;

import app.currentprogram.LiveRadioStationViewEntity;

public interface TrackChangeListener {
    void onTrackChanged(LiveRadioStationViewEntity track);
}
