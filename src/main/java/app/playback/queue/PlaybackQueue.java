/*
 * Contract for a playback queue that can be written both to an Android Parcel and to a Java object
 * stream. It exposes its items, count, position, and repeat and shuffle state, with a lifecycle
 * started by init and ended by release.
 */
package app.playback.queue;

import android.os.Handler;
import android.os.Parcelable;

import app.playback.PlayerHost;
import app.playback.events.PlayActivityEventBuilder;
import media.playback.MediaItem;

import java.io.Externalizable;
import java.util.concurrent.ExecutorService;

public interface PlaybackQueue extends Parcelable, Externalizable {

    void detachListener(boolean closing);

    void fillItem(PlayActivityEventBuilder event, int position);

    int getCount();

    int getPosition();

    int getShuffleFlag();

    void init(
            QueueSource queueSource,
            PlayerHost playerHost,
            ExecutorService executor,
            Handler callbackHandler,
            ProviderListener listener);

    int getRepeatMode();

    void setRepeatMode(int mode);

    MediaItem getItem(int index);

    void reset();

    int getPreviousIndex();

    void setPosition(int position);

    int getLastPosition();

    void release();


    /**
     * Declares no members; AbstractPlaybackQueue casts its listener to PlaybackQueueManager before
     * calling it.
     */
    public interface ProviderListener {

    }
}
