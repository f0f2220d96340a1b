package app.player.listeners;

import app.feed.model.StreamingEntity;

/**
 * Streaming load callbacks named for start, progress and finish of a load.
 */
public interface LoadListener {
    void onLoadStarted(StreamingEntity streamingEntity);
    void onLoadProgress(StreamingEntity streamingEntity);
    void onLoadFinished(StreamingEntity streamingEntity);
}
