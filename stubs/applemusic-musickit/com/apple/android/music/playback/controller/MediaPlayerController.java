// Stand-in for Apple MusicKit for Android's media player controller (not served here): the player
// the app drives and the listener it reports to.
package com.apple.android.music.playback.controller;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;

import java.util.List;

public interface MediaPlayerController {
    /** Playback states. */
    int STATE_STOPPED = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;

    void addListener(Listener listener);

    void prepare(CatalogPlaybackQueueItemProvider provider);

    void play();

    void pause();

    void stop();

    void release();

    void seekToPosition(long position);

    void skipToNextItem();

    void skipToPreviousItem();

    /** In milliseconds; -1 while nothing is queued. */
    long getDuration();

    long getCurrentPosition();

    int getPlaybackState();

    boolean getPlayWhenReady();

    interface Listener {
        void onPlayerStateRestored(MediaPlayerController controller);

        void onPlaybackStateChanged(MediaPlayerController controller, int previousState, int currentState);

        void onPlaybackStateUpdated(MediaPlayerController controller);

        void onBufferingStateChanged(MediaPlayerController controller, boolean buffering);

        void onCurrentItemChanged(MediaPlayerController controller, PlayerQueueItem previousItem, PlayerQueueItem currentItem);

        void onItemEnded(MediaPlayerController controller, PlayerQueueItem queueItem, long endPosition);

        void onMetadataUpdated(MediaPlayerController controller, PlayerQueueItem currentItem);

        void onPlaybackQueueChanged(MediaPlayerController controller, List<PlayerQueueItem> playbackQueueItems);

        void onPlaybackQueueItemsAdded(MediaPlayerController controller, int queueInsertionType, int containerType, int itemType);

        void onPlaybackError(MediaPlayerController controller, MediaPlayerException error);

        void onPlaybackRepeatModeChanged(MediaPlayerController controller, int repeatMode);

        void onPlaybackShuffleModeChanged(MediaPlayerController controller, int shuffleMode);
    }
}
