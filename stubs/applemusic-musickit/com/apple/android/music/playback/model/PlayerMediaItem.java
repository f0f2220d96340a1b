// Stand-in for Apple MusicKit for Android's playback model (not served here): a catalog item in the
// player's queue, by its catalog (subscription store) id. The local controller queues nothing, so none
// is ever made.
package com.apple.android.music.playback.model;

public final class PlayerMediaItem {
    public String getSubscriptionStoreId() {
        return null;
    }

    /** In milliseconds. */
    public long getDuration() {
        return 0;
    }
}
