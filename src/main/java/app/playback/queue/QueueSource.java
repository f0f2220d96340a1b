/*
 * Holds only the nested PlaylistListener, which receives callbacks for preparation, item changes
 * and loads, position changes, skips, range updates, completion and errors of a queue source.
 */
package app.playback.queue;

import media.playback.PlaybackPositionSource;

public interface QueueSource {

    public interface PlaylistListener {

        void onCompleted(QueueSource queueSource);

        void onError(Exception e);

        void onFailure(Exception e);

        void onItemChanged(QueueSource queueSource, int index);

        void onItemLoaded(PlaybackPositionSource item);

        void onPositionChanged(int position);

        void onPrepared(QueueSource queueSource);

        void onSkipped(int position);

        void onRangeChanged(int position, int count, int total);
    }
}
