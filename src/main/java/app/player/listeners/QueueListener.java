/*
 * Single callback that receives a PlaybackState, such as Playing.INSTANCE.
 */
package app.player.listeners;

public interface QueueListener {
    void onQueueState(PlaybackState playbackState);
}
