/*
 * Media controller callback that turns a playback state change into a new track for its listeners.
 * Only a connecting state whose extras are marked as streaming gets through. The JSON under "data"
 * is parsed into a StreamingEntity, and a station built from it is handed to every listener
 * through SelectStationAction.
 */
package app.home2;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.currentprogram.CurrentProgramViewEntity;
import app.currentprogram.LiveRadioStationViewEntity;
import app.feed.model.StreamingEntity;
import app.sync.SynchronizedList;
import com.google.gson.Gson;
import java.util.Collections;

public final class PlayerSessionCallback extends MediaControllerCompat.Callback {
    public final SynchronizedList<TrackChangeListener> listeners = new SynchronizedList<>(this);

    /**
     * The station that the service starts playing (its stream connects) is every listener's new track.
     */
    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        Bundle extras = state.getExtras();
        // Any other state, missing extras, or a type other than "streaming" returns early with no
        // listener touched.
        if (state.getState() != PlaybackStateCompat.STATE_CONNECTING || extras == null || !"streaming".equals(extras.getString("type"))) return;
        StreamingEntity streaming = new Gson().fromJson(extras.getString("data"), StreamingEntity.class);
        // Only the stream's name and image are real; the other station fields are blanks, empty
        // lists, black and an empty current program.
        listeners.forEachSynchronized(new SelectStationAction(new LiveRadioStationViewEntity("", Collections.emptyList(), "#000000",
                Collections.emptyList(), Collections.emptyList(), streaming.getName(), streaming.getUrlImage(), "", new CurrentProgramViewEntity(), "")));
    }
}
