// Stand-in for Apple MusicKit for Android's queue module (not served here): catalog items to queue,
// by type and catalog id, and the index to start at.
package com.apple.android.music.playback.queue;

public final class CatalogPlaybackQueueItemProvider {
    public final int itemType;
    public final String[] itemIds;
    public final int startItemIndex;

    CatalogPlaybackQueueItemProvider(Builder builder) {
        itemType = builder.itemType;
        itemIds = builder.itemIds;
        startItemIndex = builder.startItemIndex;
    }

    public static final class Builder {
        private int itemType;
        private String[] itemIds = new String[0];
        private int startItemIndex;

        public Builder items(int type, String... ids) {
            itemType = type;
            itemIds = ids;
            return this;
        }

        public Builder startItemIndex(int index) {
            startItemIndex = index;
            return this;
        }

        public CatalogPlaybackQueueItemProvider build() {
            return new CatalogPlaybackQueueItemProvider(this);
        }
    }
}
