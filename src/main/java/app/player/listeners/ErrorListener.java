package app.player.listeners;

import app.feed.model.PodcastEntity;

/**
 * Per-podcast error callbacks, plus onErrorRecovered once an error clears.
 */
public interface ErrorListener {
    void onLoadError(PodcastEntity podcastEntity);
    void onPlaybackError(PodcastEntity podcastEntity);
    void onNetworkError(PodcastEntity podcastEntity);
    void onTimeoutError(PodcastEntity podcastEntity);
    void onErrorRecovered(PodcastEntity podcastEntity);
}
