// Stand-in for Apple MusicKit for Android's playback model (not served here): one entry of the
// player's queue. The local controller queues nothing, so none is ever made.
package com.apple.android.music.playback.model;

public final class PlayerQueueItem {
    public PlayerMediaItem getItem() {
        return null;
    }
}
