// Stand-in for Apple MusicKit for Android's queue module (not served here): catalog items to queue,
// by type and catalog id, and the index to start at. The local controller queues nothing (no account
// here has a subscription), so they are dropped.
package com.apple.android.music.playback.queue;

public final class CatalogPlaybackQueueItemProvider {

    public static final class Builder {

        public Builder items(int type, String... ids) {
            return this;
        }

        public Builder startItemIndex(int index) {
            return this;
        }

        public CatalogPlaybackQueueItemProvider build() {
            return new CatalogPlaybackQueueItemProvider();
        }
    }
}
