package app.player;

import android.media.MediaPlayer;

/**
 * A {@link MediaPlayerAdapter} for {@link MediaPlayer}.
 */
public class MediaPlayerImpl extends MediaPlayerAdapter<MediaPlayer> {
    /**
     * MediaPlayerAdapter casts itself to this type to reach the wrapped player, so every adapter
     * must be one.
     */
    public MediaPlayerImpl(MediaPlayer player) {
        super(player);
    }
}
