package app.player.listeners;

import app.feed.model.StreamingEntity;

/**
 * Streaming callbacks from PlaybackController: onPause when the player connects, onError when it
 * plays, onEnd when it stops or pauses.
 */
public interface LoadListener {
    void onPause(StreamingEntity streamingEntity);
    void onError(StreamingEntity streamingEntity);
    void onEnd(StreamingEntity streamingEntity);
}
