package app.player.listeners;

import app.feed.model.StreamingEntity;

/**
 * Streaming callbacks from PlaybackController: onConnecting when the player connects, onPlaying when it
 * plays, onStopped when it stops or pauses.
 */
public interface StreamListener {
    void onConnecting(StreamingEntity streamingEntity);
    void onPlaying(StreamingEntity streamingEntity);
    void onStopped(StreamingEntity streamingEntity);
}
