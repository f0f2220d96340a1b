package app.mp4;

import android.util.SparseArray;

import app.playback.queue.PlaybackQueueManager;
import app.playback.queue.QueueSource;
import media.playback.MediaItem;
import media.playback.PlaybackPositionSource;
import player.Timeline;

/**
 * Timeline view over the playback queue with one window and one period per queue position, both at
 * the same index. Data from a child timeline, once present, takes priority over item metadata.
 */
public final class CachedTimeline extends Timeline {
    /* marker for an unknown time */
    private static final long TIME_UNSET = -9223372036854775807L;

    private final QueueSource playlist;
    /**
     * This is the caller's map, not a copy. Entries added or removed later are seen by this
     * timeline.
     */
    private final SparseArray<Timeline> childTimelines;

    public CachedTimeline(QueueSource playlist,
                          SparseArray<Timeline> childTimelines) {
        this.playlist = playlist;
        this.childTimelines = childTimelines;
    }

    /**
     * @return number of items in the media queue playlist
     */
    @Override
    public int getPeriodCount() {
        PlaybackQueueManager queue = (PlaybackQueueManager) playlist;
        // Queue state is read under the queue's own lock, as in the other lookups here.
        synchronized (queue) {
            return queue.positions.size;
        }
    }

    /**
     * @return number of items in the media queue playlist
     */
    @Override
    public int getWindowCount() {
        PlaybackQueueManager queue = (PlaybackQueueManager) playlist;
        synchronized (queue) {
            return queue.positions.size;
        }
    }

    /**
     * get the next window (track) index that should be 'current'
     * @param currentIndex the current index
     * @param repeatMode not used; the queue's own repeat mode applies
     * @param shuffleModeEnabled not used
     */
    @Override
    public int getNextWindowIndex(int currentIndex, int repeatMode,
                                  boolean shuffleModeEnabled) {
        PlaybackQueueManager queue = (PlaybackQueueManager) playlist;
        synchronized (queue) {
            /* repeat mode 1 keeps the current index */
            if(queue.getRepeatMode() != 1) {
                // Repeat mode 1 skips getNextIndex, so the same index is returned and the item
                // plays again.
                currentIndex = queue.getNextIndex(currentIndex);
            }
        }

        /* period completed */
        if(currentIndex == -1) {
            return -1;
        }

        return currentIndex;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // The uid must be a Long holding a playback position, as set in getPeriod. Any other type
        // throws ClassCastException, and null fails on unboxing.
        long positionValue = (long) uid;
        PlaybackQueueManager queue = (PlaybackQueueManager) playlist;

        int windowIndex;
        synchronized (queue) {
            /* a position may be mapped onto another one */
            Long aliasPosition = queue.positionAliases.get(positionValue);
            if(aliasPosition != null) {
                long aliasValue = aliasPosition;
                windowIndex = queue.positions.indexOf(aliasValue);
            } else {
                windowIndex = queue.positions.indexOf(positionValue);
            }
        }

        // Returns -1 both when no item exists at the index and when the queue rejects the index.
        if(queue.getItemAt(windowIndex) != null
                && queue.isValidIndex(windowIndex)) {

            return windowIndex;
        }

        /* indicate no index was found */
        return -1;
    }

    /**
     * get metadata information about a period
     * @param periodIndex within the range of
     *                        [0, {@link #getPeriodCount()} )
     * @param period the PeriodInfo object to load data into
     * @param setIds if true, set the uid based on index
     */
    @Override
    public PeriodInfo getPeriod(int periodIndex,
                                PeriodInfo period, boolean setIds) {

        PlaybackPositionSource itemSource
                = ((PlaybackQueueManager) playlist).getItemAt(periodIndex);
        Timeline childTimeline = childTimelines
                .get(periodIndex);

        if(childTimeline != null) {
            // The child timeline is read first so its values in period can be used below. Index 0
            // is used because each child exposes a single period.
            childTimeline.getPeriod(0, period, setIds);
        }

        // Without a queue item, period is returned holding whatever the child or the caller left
        // in it.
        if(itemSource != null) {
            /* assign the UID to the item position */
            Long periodId = setIds ?
                    itemSource.getPlaybackPosition() : null;

            long durationUs;
            /* prefer to use queried timeline data if available */
            if(childTimeline != null) {
                durationUs = period.durationUs;
            }
            else {
                /* use metadata that was queried during addition */
                MediaItem item = itemSource.getItem();
                durationUs = TIME_UNSET;
                if(item != null) {
                    long durationMs = item.getDuration();
                    /* -1 marks an unknown duration */
                    if(durationMs != -1L) {
                        // Milliseconds to microseconds, for example 215000 ms becomes 215000000
                        // us.
                        durationUs = 1000L * durationMs;
                    }
                }
            }

            // The position in the window comes from the child when one exists, and is 0 otherwise.
            period.set(periodId, periodId, periodIndex,
                    durationUs,
                    childTimeline != null ?
                            period.positionInWindowUs : 0L);
        }

        return period;
    }

    /**
     * get the information about the window (track) specified
     * @param windowIndex within the range of
     *                        [0, {@link #getWindowCount()} )
     * @param window the {@link WindowInfo} to load into
     * @param defaultPositionUs passed on to the child timeline
     */
    @Override
    public WindowInfo getWindow(int windowIndex,
                                WindowInfo window, long defaultPositionUs) {

        PlaybackPositionSource itemSource
                = ((PlaybackQueueManager) playlist).getItemAt(windowIndex);
        Timeline childTimeline = childTimelines
                .get(windowIndex);

        if(childTimeline != null) {
            // The child fills window first, so its fields can be read below before they are
            // overwritten.
            childTimeline.getWindow(0, window, defaultPositionUs);
        }

        if(itemSource != null) {
            /* read in duration from item metadata */
            MediaItem item = itemSource.getItem();
            long durationUs;
            long durationMs;
            /* -1 marks an unknown duration */
            if(item != null && (durationMs = item.getDuration()) != -1L) {
                durationUs = durationMs * 1000L;
            } else {
                durationUs = TIME_UNSET;
            }

            /* allow the track length to be overridden by data from
             * obtained asynchronously
             */
            long updatedDurationUs = (childTimeline == null ||
                    window.durationUs == TIME_UNSET) ?
                    durationUs : window.durationUs;

            /* indicate that the window is dynamic and seekable */
            boolean isDynamic = childTimeline != null ? window.isDynamic :
                    durationUs == TIME_UNSET;
            boolean isSeekable = childTimeline != null ? window.isSeekable :
                    updatedDurationUs != TIME_UNSET;

            long positionInFirstPeriodUs = childTimeline != null ? window.positionInFirstPeriodUs : 0L;
            long defaultPositionOffsetInUs = childTimeline != null ? window.defaultPositionOffsetUs : 0L;

            window.id = null;
            window.isSeekable = isSeekable;
            window.isDynamic = isDynamic;
            window.positionInFirstPeriodUs = positionInFirstPeriodUs;
            window.durationUs = updatedDurationUs;
            // Each window spans exactly one period with the same index.
            window.firstPeriodIndex = windowIndex;
            window.lastPeriodIndex = windowIndex;
            window.defaultPositionOffsetUs = defaultPositionOffsetInUs;
        }

        return window;
    }
}
