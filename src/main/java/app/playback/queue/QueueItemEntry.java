/*
 * Pairs a media item with a fixed playback offset, both given at construction and returned
 * unchanged through the PlaybackPositionSource accessors.
 */
package app.playback.queue;

import media.playback.MediaItem;
import media.playback.PlaybackPositionSource;

public final class QueueItemEntry implements PlaybackPositionSource {

    public final MediaItem item;
    public final long offset;

    public QueueItemEntry(MediaItem item, long offset) {
        this.item = item;
        this.offset = offset;
    }

    @Override
    public final long getPlaybackPosition() {
        return offset;
    }

    @Override
    public final MediaItem getItem() {
        return item;
    }
}
