package app.mp4;

import app.playback.PlayerHost;
import loader.SourceInfoHolder;
import media.playback.MediaItem;
import player.ExoPlayerImpl;
import player.Player;
import player.Timeline;
import apksig.MediaPeriod;
import apksig.MediaSource;
import apksig.SourceInfo;
import upstream.Allocator;

/**
 * A {@link MediaSource} for a single media item.
 *
 * {@link #prepareSource(Player, SourceInfoRefreshListener)} reports a
 * placeholder timeline right away; each {@link UriMediaPeriod} then
 * requests and loads its own asset.
 */
public final class UriMediaSource implements MediaSource,
        MediaSource.SourceInfoRefreshListener {

    /* marker for an unknown time */
    private static final long TIME_UNSET = -9223372036854775807L;

    private final MediaItem item;
    private final PlayerHost drmFactory;
    private final String assetKey;
    private final AssetRequestManager loaderFactory;

    private SourceInfoRefreshListener sourceListener;
    private Player player;

    UriMediaSource(MediaItem item, String assetKey,
                   PlayerHost drmFactory,
                   AllocatorProvider allocator,
                   AssetRequestManager loaderFactory) {

        this.item = item;
        this.assetKey = assetKey;
        this.drmFactory = drmFactory;
        this.loaderFactory = loaderFactory;
    }

    /**
     * create a period for the given period id
     * @param position the id of the period
     * @param allocator the {@link Allocator} to use for buffer
     *                  allocation during the period
     * @return the created {@link MediaPeriod}
     */
    @Override
    public MediaPeriod createPeriod(MediaPeriodId position, Allocator allocator) {
        /* create MediaPeriod */
        return new UriMediaPeriod(this.item, this.assetKey,
                this.drmFactory, player, this,
                position, allocator, this.loaderFactory);
    }

    /**
     * called when the period is released
     * @param mediaPeriod the {@link MediaPeriod} being released
     */
    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // Only periods from createPeriod are accepted. Any other type throws ClassCastException.
        UriMediaPeriod streamPeriod = (UriMediaPeriod)
                mediaPeriod;

        // The loader exists only once loading has started. Its period is released before the
        // loader source itself.
        if(streamPeriod.loader != null) {
            if(streamPeriod.period != null) {
                streamPeriod.loader.releasePeriod(streamPeriod.period);
                streamPeriod.period = null;
            }

            streamPeriod.loader.releaseSource();
            streamPeriod.loader = null;
        }

        // This clears the callback, removes the player listener and sets released. After that,
        // late prepare callbacks and state changes no longer reach this period.
        streamPeriod.callback = null;
        ((ExoPlayerImpl) streamPeriod.player)
                .listeners.remove(streamPeriod);
        streamPeriod.released.set(true);
    }

    /**
     * forwards a timeline update to the registered listener
     * @param source the source updating its timeline
     * @param timeline the source's new timeline
     * @param manifest the manifest for the timeline, or null
     */
    @Override
    public void onSourceInfoRefreshed(MediaSource source,
                                      Timeline timeline,
                                      SourceInfoHolder manifest) {
        // There is no listener before prepareSource or after releaseSource, and updates are
        // dropped then.
        if(this.sourceListener != null) {
            this.sourceListener.onSourceInfoRefreshed(this,
                    timeline, manifest);
        }
    }


    /**
     * keep the player for the periods and report a placeholder timeline
     * @param host the player
     * @param listener receives the timeline
     */
    @Override
    public void prepareSource(Player host,
                              SourceInfoRefreshListener listener) {

        // The player must be set before createPeriod, because each period casts it to
        // ExoPlayerImpl in its constructor.
        this.player = host;
        this.sourceListener = listener;

        // Placeholder timeline with every time unset, reported before any asset is known.
        Timeline timeline = new SourceInfo(TIME_UNSET,
                TIME_UNSET, TIME_UNSET, TIME_UNSET, 0L,
                0L, false, true);

        // Reported synchronously, before prepareSource returns.
        listener.onSourceInfoRefreshed(this, timeline, null);
    }

    /**
     * nothing to poll for this source
     */
    @Override
    public void continueLoading() {}

    /**
     * drops the listener and player references
     */
    @Override
    public void releaseSource() {

        // After this, periods created from this source get a null player and their timeline
        // updates are no longer forwarded.
        this.sourceListener = null;
        this.player = null;
    }
}
