// Stand-in for Apple MusicKit for Android's playback model (not served here): a catalog item in the
// player's queue, by its catalog (subscription store) id.
package com.apple.android.music.playback.model;

public final class PlayerMediaItem {
    private final String subscriptionStoreId;
    private final long duration;

    public PlayerMediaItem(String subscriptionStoreId, long duration) {
        this.subscriptionStoreId = subscriptionStoreId;
        this.duration = duration;
    }

    public String getSubscriptionStoreId() {
        return subscriptionStoreId;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
