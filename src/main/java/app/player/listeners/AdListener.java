package app.player.listeners;

import app.feed.model.TodEntity;

/**
 * Ad callbacks from PlaybackController, each carrying the affected TodEntity: onCompleted when the ad
 * completes, onPlaying when it plays.
 */
public interface AdListener {
    void onCompleted(TodEntity todEntity);
    void onPlaying(TodEntity todEntity);
}
