package app.player.listeners;

import app.feed.model.PodcastEntity;

/**
 * Podcast callbacks from PlaybackController: onCompleted when an episode completes, onConnecting when the
 * player connects, onPlaying when it plays, onStopped when it stops, onPaused when it pauses.
 */
public interface PodcastListener {
    void onCompleted(PodcastEntity podcastEntity);
    void onConnecting(PodcastEntity podcastEntity);
    void onPlaying(PodcastEntity podcastEntity);
    void onStopped(PodcastEntity podcastEntity);
    void onPaused(PodcastEntity podcastEntity);
}
