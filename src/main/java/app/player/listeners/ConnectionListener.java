package app.player.listeners;

import app.feed.model.TodEntity;

/**
 * Connect and disconnect callbacks, each carrying the affected TodEntity.
 */
public interface ConnectionListener {
    void onConnected(TodEntity todEntity);
    void onDisconnected(TodEntity todEntity);
}
