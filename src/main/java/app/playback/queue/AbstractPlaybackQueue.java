/*
 * Base for playback queues that load their items in the background and report results back on the
 * caller's thread. init stores the collaborators and submits a Loader to the executor. The Loader
 * runs the subclass's load(), and an IOException becomes message 2 on a handler bound to the
 * looper of the handler passed to init. handleMessage then forwards results to the listener on
 * that looper's thread. fillItem copies queue metadata and per-item details into a play-activity
 * event. Position, previous index, repeat mode, shuffle flag, title, subtitle and image URL
 * survive both Externalizable streams and Parcels, in the same field order.
 */
package app.playback.queue;

import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import app.playback.PlayerHost;
import app.playback.events.PlayActivityEventBuilder;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import media.playback.MediaItem;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.concurrent.ExecutorService;

public abstract class AbstractPlaybackQueue implements Handler.Callback, PlaybackQueue {

    public static final int LOG_LEVEL = 0;
    private static final long serialVersionUID = 4L;

    public String imageUrl;
    public QueueSource source;
    public ProviderListener listener;
    public Handler handler;
    public ExecutorService executor;
    public PlayerHost playerConfig;
    /**
     * The -1 defaults for position, previousIndex and shuffleFlag hold until setPosition, a setter
     * or one of the read paths stores a value.
     */
    public int position = -1;
    public int previousIndex = -1;
    public int repeatMode = 0;
    public int shuffleFlag = -1;
    public String title;
    public String subtitle;

    @Override
    public void fillItem(PlayActivityEventBuilder event, int position) {
        // The cast requires the concrete queue to be a CatalogPlaybackQueueItemProvider, and any
        // other subclass throws ClassCastException here; both the item lookup and the container
        // kind come from that provider.
        CatalogPlaybackQueueItemProvider provider = (CatalogPlaybackQueueItemProvider) this;
        MediaItem mediaItem = provider.getItem(position);
        // A null item at the position leaves the event untouched.
        if (mediaItem != null) {
            event.featureName = title;
            event.itemDuration = mediaItem.getDuration();
            event.requestId = subtitle;
            int containerKind = provider.r;
            event.playlistVersionHash = imageUrl;
            mediaItem.validate();
            // Translate the provider's container kind into the event's container type
            int containerType;
            // For example, provider kind 1 becomes container type 3 and kind 3 becomes 1. Kinds 2
            // and 4 map to themselves, and anything else, including 0, yields 0.
            if (containerKind == 1) {
                containerType = 3;
            } else if (containerKind == 2) {
                containerType = 2;
            } else if (containerKind == 3) {
                containerType = 1;
            } else if (containerKind == 4) {
                containerType = 4;
            } else {
                containerType = 0;
            }
            event.containerType = containerType;
            int type = mediaItem.getType();
            // Item types 3 and 4 become 10 and 11, types 5 and 6 both become 8, and every other
            // type becomes 1, so type 2 gives 1 and type 5 gives 8.
            event.itemType = type != 3 ? type != 4 ? type != 5 && type != 6 ? 1 : 8 : 11 : 10;
            int mediaType = mediaItem.getType();
            // Types 2, 3, 4, 6 and 7 set the media-type flag to 1; others, such as 5, set 0.
            event.itemMediaType = mediaType == 2 || mediaType == 3 || mediaType == 4 || mediaType == 6 || mediaType == 7 ? 1 : 0;
        }
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void init(QueueSource source, PlayerHost playerConfig,
                           ExecutorService executor, Handler handler, ProviderListener listener) {
        this.source = source;
        this.playerConfig = playerConfig;
        // A new Handler on the given handler's looper, with this queue as callback, makes messages
        // sent from the executor thread run handleMessage on that looper's thread.
        this.handler = new Handler(handler.getLooper(), this);
        this.listener = listener;
        this.executor = executor;
        // Submitting last ensures the source, host, handler and listener are assigned before
        // load() can run on the executor.
        executor.submit(new Loader());
    }

    @Override
    public void detachListener(boolean assist) {
        // With the listener cleared, later messages from the loader are still consumed but reach
        // nobody; the boolean argument is not read.
        this.listener = null;
    }

    @Override
    public final int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public final int getShuffleFlag() {
        return shuffleFlag;
    }

    @Override
    public final int getPreviousIndex() {
        return previousIndex;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Each handled code returns true whether or not a listener is attached, and each casts the
        // listener to PlaybackQueueManager. Any other code returns false, so the Handler falls
        // back to its own handleMessage.
        switch (message.what) {
            case 1:
                if (listener != null) {
                    ((PlaybackQueueManager) listener).onProviderPrepared(this);
                }
                return true;
            // Code 2 carries in obj the IOException that Loader caught.
            case 2:
                if (listener != null) {
                    ((PlaybackQueueManager) listener).onProviderError(this, (IOException) message.obj);
                }
                return true;
            case 3:
                if (listener != null) {
                    ((PlaybackQueueManager) listener).getClass();
                }
                return true;
            case 4:
                if (listener != null) {
                    ((PlaybackQueueManager) listener).cacheItem(this, message.arg1);
                }
                return true;
        }

        return false;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final void setPosition(int position) {
        // No range check is made; any int, including -1, is stored as given.
        this.position = position;
    }

    @Override
    public final int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // Reads must mirror writeExternal, four ints then three strings in the same order, or
        // fields receive each other's values.
        position = objectInput.readInt();
        previousIndex = objectInput.readInt();
        repeatMode = objectInput.readInt();
        shuffleFlag = objectInput.readInt();
        title = (String) objectInput.readObject();
        subtitle = (String) objectInput.readObject();
        imageUrl = (String) objectInput.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeInt(position);
        objectOutput.writeInt(previousIndex);
        objectOutput.writeInt(repeatMode);
        objectOutput.writeInt(shuffleFlag);
        objectOutput.writeObject(title);
        objectOutput.writeObject(subtitle);
        objectOutput.writeObject(imageUrl);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the Parcel constructor, which reads the same four ints and
        // three strings.
        parcel.writeInt(position);
        parcel.writeInt(previousIndex);
        parcel.writeInt(repeatMode);
        parcel.writeInt(shuffleFlag);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(imageUrl);
    }

    public final class Loader implements Runnable {

        @Override
        public final void run() {
            try {
                load();
            } catch (IOException e) {
                // Only IOException becomes message 2; the exception travels in obj, and
                // handleMessage casts it back.
                handler.obtainMessage(2, e).sendToTarget();
            }
        }


    }

    /**
     * Default Constructor
     */
    public AbstractPlaybackQueue() {
    }

    /**
     * Parcel constructor
     */
    @SuppressWarnings("WeakerAccess")
    public AbstractPlaybackQueue(Parcel in) {
        // Reads follow writeToParcel's order exactly. This constructor skips init, so the handler,
        // executor, source and listener stay null until init is called.
        position = in.readInt();
        previousIndex = in.readInt();
        repeatMode = in.readInt();
        shuffleFlag = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Runs on the executor thread once per init; a thrown IOException is reported through the
     * handler rather than to init's caller.
     */
    public abstract void load() throws IOException;
}
