/*
 * Parcelable contract for a media item that exposes its identity, file location, duration, type
 * and content rating, answers audio, explicit and playable checks, and has a prepare hook.
 */
package media.playback;

import android.os.Parcelable;

public interface MediaItem extends Parcelable {

    public abstract boolean isExplicit();

    public abstract String getId();

    public abstract void prepare();

    public abstract String getFilePath();

    public abstract boolean isPlayable();

    public abstract int getContentRating();

    public abstract boolean isAudio();

    public abstract String getStoreId();

    public abstract long getDuration();

    public abstract String getTitle();

    public abstract int getType();

}
