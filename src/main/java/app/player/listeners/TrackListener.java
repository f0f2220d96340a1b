/*
 * Single-method callback that delivers a SeekEntity to implementers.
 */
package app.player.listeners;

import app.feed.model.SeekEntity;

public interface TrackListener {
    void onTrack(SeekEntity seekEntity);
}
