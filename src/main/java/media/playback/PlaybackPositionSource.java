/*
 * Supplies the current playback position and the MediaItem it belongs to.
 */
package media.playback;

public interface PlaybackPositionSource {

    public abstract long getPlaybackPosition();

    public abstract MediaItem getItem();

}
