/*
 * Plays one queue item by first resolving its asset through AssetRequestManager, then building an
 * AssetLoader and an inner period that receives nearly all MediaPeriod calls. prepare stores the
 * callback and start position, then joins or submits an asset request keyed by the item. onSuccess
 * records the URIs and calls startLoading. The loader's first timeline creates and prepares the
 * inner period, and that period's onPrepared is passed up to the stored callback. As a player
 * listener, it posts message 1 (start loading) or message 2 (lease request) back to itself when
 * playWhenReady turns true while this period is selected. The forwarding methods dereference
 * period, so they require onSourceInfoRefreshed to have run.
 */
package app.mp4;

import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import allocation.DefaultAllocator;
import app.playback.PlayerHost;
import loader.AssetLoader;
import loader.SourceInfoHolder;
import media.playback.DownloadMetadata;
import media.playback.MediaItem;
import media.playback.MediaLoadException;
import music.drm.DataSource;
import player.ExoPlaybackException;
import player.ExoPlayerImpl;
import player.Player;
import player.PlayerEventListener;
import player.Timeline;
import apksig.MediaPeriod;
import apksig.MediaSource;
import apksig.SampleStream;
import apksig.SequenceableLoader;
import apksig.TrackGroupArray;
import trackselection.TrackSelection;
import upstream.Allocator;

public final class UriMediaPeriod implements MediaPeriod,
        MediaPeriod.PeriodCallback, MediaSource.SourceInfoRefreshListener,
        AssetRequestListener, Player.PlayerListener, PlayerEventListener {

    /**
     * The inner loader period always gets period index 0 and -1 for the other two values, whatever
     * this period's own periodId is.
     */
    private static final MediaSource.MediaPeriodId EMPTY_PERIOD_ID = new MediaSource.MediaPeriodId(0, -1, -1);
    private final MediaItem item;
    private final PlayerHost drmFactory;
    private final String assetKey;
    private final MediaSource.SourceInfoRefreshListener listener;
    private final MediaSource.MediaPeriodId periodId;
    final Player player;
    private final Allocator allocator;
    private final AssetRequestManager assetManager;

    /* shared references */
    AssetLoader loader;
    /**
     * These two fields are package-visible because UriMediaSource.releasePeriod releases the
     * loader and nulls both loader and callback.
     */
    PeriodCallback callback;
    private final AtomicBoolean prepared;
    private final AtomicBoolean started;
    /**
     * released is set by UriMediaSource.releasePeriod; playing holds the last playWhenReady value
     * accepted by onPlaybackStateChanged.
     */
    final AtomicBoolean released, playing;

    /**
     * Copied from metadata.isDownloaded in onSuccess and passed to the DataSource in startLoading.
     */
    private boolean retainLoaded;

    private Uri backupUri;
    private Uri uri;
    private Uri thumbnailUri;

    /**
     * Null until the loader's first timeline arrives, and nulled again by
     * UriMediaSource.releasePeriod.
     */
    MediaPeriod period;
    /**
     * Saved so that the inner period, which is created later, is prepared at the position the
     * player asked for.
     */
    private long preparePositionUs;

    UriMediaPeriod(MediaItem item, String assetKey,
                   PlayerHost drmFactory,
                   Player exoPlayer,
                   MediaSource.SourceInfoRefreshListener listener,
                   MediaSource.MediaPeriodId periodId,
                   Allocator allocator,
                   AssetRequestManager assetManager) {

        this.assetManager = assetManager;
        /* player and track metadata */
        this.item = item;
        this.allocator = allocator;
        this.assetKey = assetKey;

        this.drmFactory = drmFactory;

        this.player = exoPlayer;
        this.listener = listener;
        this.periodId = periodId;

        /* track 'preparing' state of this period */
        this.prepared = new AtomicBoolean(false);
        this.started = new AtomicBoolean(false);
        this.released = new AtomicBoolean(false);
        this.playing = new AtomicBoolean(false);

        retainLoaded = false;

        ExoPlayerImpl impl = (ExoPlayerImpl) player;
        // Registers for player events and messages; UriMediaSource.releasePeriod removes this
        // listener.
        impl.listeners.add(this);
    }

    @Override
    public void prepare(PeriodCallback callback, long positionUs) {
        boolean playWhenReady = ((ExoPlayerImpl) player).playWhenReady;

        this.callback = callback;
        this.preparePositionUs = positionUs;

        /* passively track the transitions for this period */
        playing.set(playWhenReady);

        prepared.set(true);
        ExoPlayerImpl impl = (ExoPlayerImpl) player;
        // While a seek is masked, the masking period index is compared; otherwise the current
        // playback period index is used. For example, with playback at period 3 and
        // periodId.periodIndex 3, this is true and forceNetwork is true.
        boolean isSelectedPeriod = (impl.shouldMaskPosition() ?
                impl.maskingPeriodIndex : impl.playbackInfo.periodId.periodIndex)
                == periodId.periodIndex;

        /* checking that the queue position matches
         * the current period index */
        boolean forceNetwork = isSelectedPeriod
                || ((ExoPlayerImpl) player).playbackInfo.timeline.isEmpty();

        Looper looper = Looper.myLooper();
        // The looper is passed to createRequest, and a thread without one is rejected before any
        // request state is touched.
        if(looper == null) {
            throw new IllegalArgumentException("requestAsset must be called from a thread with an associated looper");
        }

        // Locking assetManager makes the check of pendingRequests and the insert into both maps
        // atomic across periods. Two periods for the same item therefore share one submitted
        // request and both appear in its listener list.
        synchronized (assetManager) {
            String requestKey = AssetRequestManager.keyFor(this.item);
            /* join a request that is already running for the same asset */
            if(assetManager.pendingRequests.containsKey(requestKey)) {
                ((List) assetManager.requestListeners.getOrDefault(requestKey, null)).add(this);
            } else {
                AssetRequest request = assetManager.createRequest(this.item,
                        looper, assetManager, forceNetwork);
                Future future = assetManager.executor.submit(request);
                ArrayList requestListeners = new ArrayList<>(2);
                requestListeners.add(this);
                assetManager.pendingRequests.put(requestKey, future);
                assetManager.requestListeners.put(requestKey, requestListeners);
            }
        }
    }

    public void startLoading() {

        // Also set here, so afterwards the compareAndSet in onPlaybackStateChanged fails and
        // message 2 is sent instead of message 1.
        started.set(true);

        // The URIs come from onSuccess; if it has not run yet, uri is null when it reaches the
        // AssetLoader.
        DataSource dataSource = new DataSource(assetKey, drmFactory, item.getStoreId(),
                backupUri, thumbnailUri, retainLoaded);

        loader = new AssetLoader(uri, dataSource,
                new DefaultAllocator());

        // The loader reports its timeline to onSourceInfoRefreshed on this object, which is where
        // the inner period is created.
        loader.prepareSource(player, this);
    }

    @Override
    public void maybeThrowPrepareError() throws MediaLoadException {
        // Before the inner period exists, there is no error to rethrow.
        if(period != null) {
            period.maybeThrowPrepareError();
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return period.getTrackGroups();
    }

    @Override
    public long selectTracks(TrackSelection[] selections,
                             boolean[] mayRetainStreamFlags,
                             SampleStream[] streams, boolean[] streamResetFlags,
                             long positionUs) {

        return period.selectTracks(selections, mayRetainStreamFlags,
                streams, streamResetFlags, positionUs);
    }

    /**
     * discards buffered media up to the specified
     * <var>positionUs</var> (forwarded)
     * @param positionUs the position to discard
     */
    @Override
    public void discardBuffer(long positionUs) {
        period.discardBuffer(positionUs);
    }

    /**
     * reads a change in the stream (forwarded)
     */
    @Override
    public long readDiscontinuity() {
        return period.readDiscontinuity();
    }

    /**
     * returns an estimate of the position up to which media
     * is buffered (forwarded)
     */
    @Override
    public long getBufferedPositionUs() {
        return period.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return period.getNextLoadPositionUs();
    }

    /**
     * seeks to the given position (forwarded)
     * @param positionUs the position to seek to
     */
    @Override
    public long seekToUs(long positionUs) {
        return period.seekToUs(positionUs);
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return period.continueLoading(positionUs);
    }

    /**
     * reports to the period callback that this period is prepared
     *
     * @param mediaPeriod indicates this source is ready
     */
    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // The callback is nulled on release, so a late prepared signal from the inner period is
        // dropped.
        if(this.callback != null) {
            this.callback.onPrepared(this);
        }
    }

    /**
     * REQUEST CALLBACKS
     */
    @Override
    public void onError(MediaItem item, IOException error) {

    }

    @Override
    public void onSuccess(MediaItem item,
                          DownloadMetadata metadata) {

        int drmFormat = metadata.protectionType;

        // Any other protectionType, or a null label, leaves this period without a loader, and its
        // callback is never told it is prepared.
        if(drmFormat == 7) {

            if(metadata.label != null) {
                this.uri = Uri.parse(metadata.label);

                // A null or empty description yields no backup URI; the comment field is handled
                // the same way for the thumbnail.
                this.backupUri = metadata.description == null
                        || metadata.description.isEmpty() ?
                        null : Uri.parse(metadata.description);

                this.thumbnailUri = metadata.comment == null
                        || metadata.comment.isEmpty() ?
                        null : Uri.parse(metadata.comment);

                this.retainLoaded = metadata.isDownloaded;

                startLoading();
            }
        }
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource source,
                                      Timeline timeline, SourceInfoHolder manifest) {

        // Every refresh is forwarded upward, but the inner period is created only on the first
        // one.
        listener.onSourceInfoRefreshed(source,
                timeline, manifest);

        if(period == null) {

            // loader is assigned in startLoading before prepareSource registers this object as its
            // listener.
            period = loader.createPeriod(EMPTY_PERIOD_ID, allocator);
            period.prepare(this, preparePositionUs);
        }
    }

    /**
     * forwards a request to continue loading to the period callback
     * @param mediaPeriod the loader asking to continue
     */
    @Override
    public void onContinueLoadingRequested(SequenceableLoader mediaPeriod) {
        // No-op after release, once the callback has been nulled.
        if(this.callback != null) {
            this.callback.onContinueLoadingRequested(this);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline) {}

    @Override
    public void onPeriodSelected(int period) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onMessage(int type, Object payload) {
        // These messages come from the player after onPlaybackStateChanged calls sendMessages.
        switch(type) {
            /* start loading the asset */
            case 1:
                // Before onSuccess there is no URI, and onSuccess starts the loader itself.
                if(uri != null && loader == null) {
                    startLoading();
                }
                break;
            // Asks for a lease asynchronously; an IOException is printed and otherwise ignored.
            case 2:
                try {
                    assetManager.requestLeaseAsync();
                } catch(IOException exception) {
                    exception.printStackTrace();
                }
                break;
            default: break;
        }
    }

    @Override
    public void onPlaybackStateChanged(boolean playWhenReady, int playbackState) {
        ExoPlayerImpl impl = ((ExoPlayerImpl) player);

        /* only allow state changes if not reset */
        if (playing.get() != playWhenReady
                && !released.get()
                && (impl.shouldMaskPosition() ?
                    impl.maskingPeriodIndex : impl.playbackInfo.periodId.periodIndex)
                    == periodId.periodIndex) {

            // For example, a period prepared with playWhenReady false that later sees true while
            // it is selected has started still false, so it sends message 1. If loading has
            // already started, it sends message 2 instead.
            if (playWhenReady) {
                if (started.compareAndSet(false, true)) {
                    Player.PlayerMessage message = new Player.PlayerMessage(this,
                            1, null);

                    impl.sendMessages(message);
                } else {

                    Player.PlayerMessage message = new Player.PlayerMessage(this,
                            2, Boolean.TRUE);

                    impl.sendMessages(message);
                }
            }

            // playing is only updated when the guard passes, so changes seen while another period
            // is selected, or after release, are not recorded.
            playing.set(playWhenReady);
        }
    }

    @Override
    public void onDiscontinuity() {}

    @Override
    public void onSeekProcessed() {}
}
