// Stand-in for Apple MusicKit for Android's playback model (not served here): one entry of the
// player's queue.
package com.apple.android.music.playback.model;

public final class PlayerQueueItem {
    private final PlayerMediaItem item;

    public PlayerQueueItem(PlayerMediaItem item) {
        this.item = item;
    }

    public PlayerMediaItem getItem() {
        return item;
    }
}
