package app.player.listeners;

import app.feed.model.PodcastEntity;

/**
 * Podcast callbacks from PlaybackController: onPlay when an episode completes, onPause when the
 * player connects, onError when it plays, onEnd when it stops, onBuffer when it pauses.
 */
public interface ErrorListener {
    void onPlay(PodcastEntity podcastEntity);
    void onPause(PodcastEntity podcastEntity);
    void onError(PodcastEntity podcastEntity);
    void onEnd(PodcastEntity podcastEntity);
    void onBuffer(PodcastEntity podcastEntity);
}
