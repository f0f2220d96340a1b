/*
 * Controls a player's looping, position, play state and readiness.
 */
package playback;

public interface PlaybackControl {
    void setLooping(boolean z);

    long getPosition();

    void setPosition(long j);

    void setPlaying(boolean z);

    boolean isPlaying();

    boolean isReady();
}
