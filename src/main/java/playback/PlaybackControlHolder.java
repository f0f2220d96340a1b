/*
 * Wraps a PlaybackControlImpl and exposes it only through the PlaybackControl interface.
 */
package playback;

public final class PlaybackControlHolder {
    public final PlaybackControl control;

    public PlaybackControlHolder(PlaybackControlImpl playbackControlImpl) {
        this.control = playbackControlImpl;
    }
}
