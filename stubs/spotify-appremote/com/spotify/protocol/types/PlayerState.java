// Stand-in for the Spotify App Remote SDK's player state (not served here): the track, whether it is
// paused and the position in milliseconds.
package com.spotify.protocol.types;

public class PlayerState {
    public final Track track;
    public final boolean isPaused;
    public final long playbackPosition;

    public PlayerState(Track track, boolean isPaused, long playbackPosition) {
        this.track = track;
        this.isPaused = isPaused;
        this.playbackPosition = playbackPosition;
    }
}
