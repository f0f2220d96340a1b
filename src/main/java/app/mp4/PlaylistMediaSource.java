/*
 * Presents the playback queue to the player as one media source. prepareSource registers this
 * object as a queue listener and reports a CachedTimeline that reads the queue and the shared
 * sampleStreams array each time it is queried. createPeriod builds one UriMediaSource per window
 * index on first use, prepares it with a TrackFormatCallback, and asks it for a period.
 * childSources, childPeriods and sampleStreams are all keyed by window index. releasePeriod drops
 * that index from all three, while releaseSource releases every remaining child and unregisters
 * from the queue. Among the queue callbacks, only onCompleted does anything: it reports a fresh
 * CachedTimeline.
 */
package app.mp4;

import android.util.SparseArray;

import app.playback.DefaultPlayerHost;
import app.playback.DrmSessionManager;
import app.playback.PlayerHost;
import app.playback.queue.PlaybackQueueManager;
import app.playback.queue.QueueSource;
import audio.ProtectedAudioLoader;
import buffering.AllocatorFactory;
import media.playback.MediaItem;
import media.playback.PlaybackPositionSource;
import music.drm.DataSourceFactory;
import player.Player;
import player.Timeline;
import apksig.MediaPeriod;
import apksig.MediaSource;
import upstream.Allocator;

public final class PlaylistMediaSource implements MediaSource, QueueSource.PlaylistListener {
    private final AssetRequestManager loaderFactory;
    private final DataSourceFactory dataSourceFactory;
    private final QueueSource playlist;

    /**
     * references to child source managers containing sample
     * streams for individual child sources
     */
    private final SparseArray<MediaSource> childSources;
    /**
     * Holds the period most recently created for each window index; releasePeriod finds the key by
     * looking up the value.
     */
    private final SparseArray<MediaPeriod> childPeriods;
    /**
     * This same array instance is handed to every CachedTimeline and to each TrackFormatCallback,
     * so timelines that were already reported see later changes to it.
     */
    private final SparseArray<Timeline> sampleStreams;
    private final AllocatorProvider allocator;

    private final DrmSessionManager drmSessionManager;

    /**
     * Set in prepareSource and cleared in releaseSource; onCompleted checks it for null, so a
     * queue event after release reports nothing.
     */
    private SourceInfoRefreshListener sourceListener;
    private Player mediaSourceHost;

    public PlaylistMediaSource(
            PlaybackQueueManager playbackQueue,
            DataSourceFactory dataSourceFactory,
            ProtectedAudioLoader protectedAudioLoader,
            AssetRequestManager loaderFactory,
            AllocatorFactory allocatorFactory,
            DrmSessionManager drmSessionManager,
            PlayerHost mediaHost) {

        this.playlist = playbackQueue;
        this.dataSourceFactory = dataSourceFactory;
        this.loaderFactory = loaderFactory;
        this.allocator = allocatorFactory;
        this.drmSessionManager = drmSessionManager;

        childSources = new SparseArray<>();
        childPeriods = new SparseArray<>();
        sampleStreams = new SparseArray<>();
    }

    /**
     * create a period
     */
    @Override
    public MediaPeriod createPeriod(MediaPeriodId periodId,
                Allocator allocator) {
        String.format("createPeriod: periodIndex = %d", periodId.periodIndex);

        // The period index can serve as the window index because CachedTimeline gives each window
        // exactly one period, with firstPeriodIndex and lastPeriodIndex both equal to the window
        // index.
        int windowIndex = periodId.periodIndex;
        MediaSource childSource = childSources.get(windowIndex);

        /* the child source is created on first use */
        if(childSource == null) {
            PlaybackPositionSource itemSource =
                    ((PlaybackQueueManager) playlist).getItemAt(windowIndex);
            if(itemSource == null) {
                // Nothing is cached for a missing queue item, so a later call for the same index
                // looks it up again; releasePeriod ignores the stub because it is never stored in
                // childPeriods.
                return new StubMediaPeriod(windowIndex);
            }

            MediaItem item = itemSource.getItem();
            item.getTitle();

            // The next statement also casts this host to DefaultPlayerHost to read assetKey, so
            // the delegate must be of that concrete type.
            PlayerHost playerHost = (PlayerHost) dataSourceFactory.delegate;

            childSource = new UriMediaSource(
                    item, ((DefaultPlayerHost) playerHost).assetKey,
                    playerHost,
                    this.allocator,
                    loaderFactory);

            // Uses the player and listener stored by prepareSource, so createPeriod must come
            // after prepareSource. UriMediaSource reports its placeholder timeline straight to the
            // callback during this call.
            childSource.prepareSource(mediaSourceHost,
                    new TrackFormatCallback(this, playlist,
                            windowIndex, sampleStreams, sourceListener));

            childSources.put(windowIndex, childSource);
        }

        // The period comes from the cached child, and the put replaces any earlier entry for the
        // same window index.
        MediaPeriod period = childSource
                .createPeriod(periodId, allocator);
        childPeriods.put(windowIndex, period);
        return period;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {

        String.format("releasePeriod: %s", mediaPeriod);

        /* find the index of the period */
        int periodValueIndex = childPeriods.indexOfValue(mediaPeriod);
        // A period that is not stored here, such as one already released or a StubMediaPeriod, is
        // ignored.
        if(periodValueIndex < 0) {
            return;
        }
        int windowIndex = childPeriods.keyAt(periodValueIndex);
        if(windowIndex < 0) {
            return;
        }

        MediaSource source = childSources.get(windowIndex);
        // Each child serves one stored period, so releasing that period also tears down the whole
        // child. A later createPeriod for this index builds and prepares a new UriMediaSource.
        source.releasePeriod(mediaPeriod);

        /* the MediaSource has no periods */
        source.releaseSource();

        childPeriods.remove(windowIndex);
        childSources.remove(windowIndex);

        /* no period exists for the stream, so the stream
         * cannot be expected to be referenced */
        sampleStreams.remove(windowIndex);
    }

    @Override
    public void releaseSource() {
        // Releases each period before its source, in the same order as releasePeriod;
        // sampleStreams is left as it is here.
        int sourceCount = childSources.size();
        /* walk backwards so removals do not shift the entries still to visit */
        for (int i = sourceCount - 1; i >= 0; i--) {
            int key = childSources.keyAt(i);
            MediaSource source = childSources.valueAt(i);

            MediaPeriod period = childPeriods.get(key);
            if(period != null) {
                source.releasePeriod(period);
                childPeriods.remove(key);
            }

            /* release the source */
            source.releaseSource();
            childSources.remove(key);
        }

        // Clearing these turns a later onCompleted into a no-op, and children created after this
        // point would be prepared with a null player.
        sourceListener = null;
        mediaSourceHost = null;

        ((PlaybackQueueManager) playlist).listeners.remove(this);
    }

    @Override
    public void prepareSource(Player player,
          SourceInfoRefreshListener sourceInfoRefreshListener) {

        // These two fields are passed to every child that createPeriod creates, which is why they
        // must be set before any period is requested.
        this.mediaSourceHost = player;
        this.sourceListener = sourceInfoRefreshListener;
        ((PlaybackQueueManager) this.playlist).listeners.add(this);

        // The timeline is reported at once, before the queue completes; since it reads the queue
        // live, its counts can change after this call.
        sourceInfoRefreshListener.onSourceInfoRefreshed(this,
                new CachedTimeline(playlist, sampleStreams), null);
    }

    @Override
    public void continueLoading() {
        int sourceCount = childSources.size();
        // Fans out to every live child; UriMediaSource.continueLoading itself does nothing.
        for (int i = 0; i < sourceCount; i++) {
            MediaSource source = childSources.valueAt(i);
            source.continueLoading();
        }
    }

    /*
     *  QueueSource callbacks
     */
    @Override
    public void onPrepared(QueueSource playlist) {
    }

    @Override
    public void onItemChanged(QueueSource playlist,
                              int currentIndex) {
    }

    @Override
    public void onSkipped(int windowIndex) {
    }

    @Override
    public void onPositionChanged(int windowIndex) {
    }

    @Override
    public void onRangeChanged(int oldIndex, int newIndex,
                               int count) {

    }

    @Override
    public void onItemLoaded(PlaybackPositionSource item) {

    }

    @Override
    public void onFailure(Exception error) {
    }

    @Override
    public void onCompleted(QueueSource playlist) {
        // Builds a new CachedTimeline over the same queue and sampleStreams, so the player
        // receives a refresh once the queue reports completion.
        if(sourceListener != null) {
            sourceListener.onSourceInfoRefreshed(this,
                    new CachedTimeline(playlist,
                            sampleStreams), null);
        }
    }

    @Override
    public void onError(Exception exception) {

    }
}
