package app.player.listeners;

import app.feed.model.TodEntity;

/**
 * Ad callbacks from PlaybackController, each carrying the affected TodEntity: onPlay when the ad
 * completes, onError when it plays.
 */
public interface ConnectionListener {
    void onPlay(TodEntity todEntity);
    void onError(TodEntity todEntity);
}
