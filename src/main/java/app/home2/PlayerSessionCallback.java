package app.home2;

import android.support.v4.media.session.MediaControllerCompat;

import app.sync.SynchronizedList;

public final class PlayerSessionCallback extends MediaControllerCompat.Callback {
    /**
     * Listeners live in a list created with this callback passed in.
     */
    public final SynchronizedList<TrackChangeListener> listeners = new SynchronizedList<>(this);
}
