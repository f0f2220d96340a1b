/*
 * Drives media playback by wrapping a PlayerImpl engine that has five fixed renderers, with a
 * PlaybackQueueManager supplying the items. Engine, queue, renderer and lease-request callbacks
 * are turned into Message codes posted to eventHandler. handleMessage handles them on that
 * handler's looper and passes each code on to the registered Player.Listener set. Volatile fields
 * such as currentWindowIndex, windowCount, playbackState, currentItem, seekable and isLive mirror
 * engine state, so position and duration getters can answer without reading an empty timeline.
 * Each item is started through prepareCurrentItem, which resets the engine's timeline, hands it a
 * new PlaylistMediaSource and then applies any pending or deferred seek.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Pair;
import android.view.Surface;

import androidx.navigation.fragment.MessageUtils;

import app.audio2.AudioDecoderRenderer;
import app.audio2.FuseAudioRenderer;
import app.audio2.PlaylistEventRenderer;

import app.mp4.AssetRequestManager;
import app.mp4.FlavorFilter;
import app.mp4.LeaseRequester;
import app.mp4.NetworkBandwidthTracker;
import app.mp4.PlaylistMediaSource;

import app.playback.events.PlayActivityEventBuilder;
import app.playback.queue.PlaybackQueue;
import app.playback.queue.PlaybackQueueManager;
import app.playback.queue.QueueSource;

import assets.AssetLoader;
import assets.FutureRegistry;

import audio.AudioCapabilities;
import audio.AudioEventListener;
import audio.AudioOutputRenderer;

import audiosession.AudioSession;
import audiosession.ResourceCleaner;

import captions.TimeRenderer;

import com.apple.android.music.foothill.javanative.FootHillConfig;

import device.DeviceProfile;

import engine.AbstractRenderer;
import engine.Format;
import engine.PlayerApi.PlayerMessage;
import engine.PlayerError;
import engine.PlayerEventListener;
import engine.PlayerImpl;
import engine.Renderer;
import engine.Timeline;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import media.playback.DrmException;
import media.playback.ErrorCodeException;
import media.playback.ErrorMessageException;
import media.playback.ExtraDataException;
import media.playback.MediaItem;
import media.playback.MediaTrackInfo;
import media.playback.PlaybackException;
import media.playback.PlaybackPositionSource;
import media.playback.QualityLevels;

import metadata.MetadataListener;

import music.drm.DataSourceFactory;

import playlistevents.PlaylistEventBus;

import session.AllocatorFactory;

import source.RecoverableSourceException;
import apksig.TrackGroup;
import apksig.TrackGroupArray;

import subtitles.Cue;
import subtitles.PlaylistHost;

import trackselection.MappedSelector;
import trackselection.TrackSelector;
import trackselection.TrackSelectorResult;

import util.Checks;

import video.VideoRenderer;

public final class PlaybackController
        implements Handler.Callback,
        AudioEventListener, MetadataListener,
        PlayerEventListener,
        Player, LeaseRequester.StatusListener,
        PlaylistHost.PlaylistListener, PlaylistEventBus.Listener,
        QueueSource.PlaylistListener {

    /**
     * A copy-on-write set lets handleMessage iterate the listeners while others are added or
     * removed, without locking.
     */
    public final CopyOnWriteArraySet<Player.Listener> listeners;
    public final PlaybackQueueManager playlist;
    public final PlaylistHost eventRelay;
    public final PlayerImpl internalPlayer;
    /**
     * Renderers are in a fixed order: the shared audio session renderer, AudioOutputRenderer,
     * VideoRenderer, TimeRenderer, then PlaylistEventRenderer. The constructor's counting loop
     * assumes exactly five.
     */
    public final Renderer[] renderers;
    public final AllocatorFactory sessionManager;
    public final FutureRegistry queue;
    public final AssetLoader cacheStore;
    public final DataSourceFactory playlistManager;
    public final AssetRequestManager requestManager;
    /**
     * Counts the renderers whose track type is 1 and sizes the message array in setVolume.
     */
    public final int audioRendererCount;
    public final int videoRendererCount;
    /**
     * Wraps the caller's looper with this object as callback, so every message posted here is
     * handled by handleMessage on that looper.
     */
    public final Handler eventHandler;
    public final NetworkBandwidthTracker deviceInfo;
    public final PlayerHost host;
    public final TrackSelector trackSelector;
    /**
     * These fields are volatile so that getters called on any thread see the latest value written
     * by the engine callbacks.
     */
    public volatile int playbackState;
    public volatile boolean playWhenReady;
    /**
     * Holds -1 while no window is current. updateCurrentWindow compares it with the engine's
     * window index to detect item changes.
     */
    public volatile int currentWindowIndex;
    public volatile int windowCount;
    /**
     * Holds the queue item id of the current item, taken from getItemId. onItemUpdated matches it
     * against getPlaybackPosition.
     */
    public volatile long windowStartPosition;
    public volatile PlaybackPositionSource currentItem;
    public volatile boolean seekable;
    public volatile boolean isLive;
    /**
     * In this field and the next three, -1 means none. pendingSeekPosition is applied and reported
     * on the next prepare. seekStartPosition and seekTargetPosition are the pair sent in messages
     * 14 and 15. deferredSeekPosition is a one-shot seek that is cleared once used.
     */
    public long pendingSeekPosition;
    public long seekStartPosition;
    public long seekTargetPosition;
    public long deferredSeekPosition;
    public Surface outputSurface;
    public Exception lastError;
    public int videoWidth;
    public int videoHeight;
    /**
     * The position attached to the next item-finished notice, or -1 when none has been captured.
     */
    public long lastKnownPosition;
    /**
     * An insertion-ordered set behind Collections.synchronizedSet. onTracksChanged rebuilds it
     * while holding the set's own lock.
     */
    public final Set<MediaTrackInfo> textTracks;
    /**
     * Passed to setPlayWhenReady after each prepare. It is true when advancing to the next item or
     * recovering from an error, and false when the queue restarts after ending.
     */
    public boolean shouldResetPosition;
    /**
     * Used only by onMetadata, and only when stateHolder is non-null.
     */
    public Handler backgroundHandler;
    public MediaSourceFactory stateHolder;
    public PlaybackSourceListener sourceListener;

    public PlaybackController(AppContext context, Handler eventHandler) {
        Context appContext = context.androidContext;
        String codename = Build.VERSION.CODENAME;
        // Configures FootHillConfig with the device's Settings.Secure ANDROID_ID before any
        // renderer or media source is built.
        FootHillConfig.config(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        this.host = context;
        this.listeners = new CopyOnWriteArraySet<>();
        this.eventRelay = new PlaylistHost();
        PlaylistEventBus playlistEventBus = new PlaylistEventBus();
        // This bus is reachable only through this listener registration and the
        // PlaylistEventRenderer added to renderers below.
        playlistEventBus.listeners.add(this);
        this.sessionManager = new AllocatorFactory(context, this);
        this.eventRelay.listeners.add(this);
        this.eventHandler = new Handler(eventHandler.getLooper(), this);
        ResourceCleaner sessionRegistry = ResourceCleaner.getInstance();
        DeviceProfile deviceProfile;
        // Lazily creates the process-wide DeviceProfile under its class lock, so concurrent
        // constructors share one instance.
        synchronized (DeviceProfile.class) {
            if (DeviceProfile.instance == null) {
                DeviceProfile.instance = new DeviceProfile(appContext);
            }
            deviceProfile = DeviceProfile.instance;
        }
        AudioSession createdSession;
        // The AudioSession lives in the ResourceCleaner singleton and is created once, under the
        // class lock, from the shared DeviceProfile.
        synchronized (ResourceCleaner.class) {
            if (sessionRegistry.session == null) {
                sessionRegistry.session = new AudioSession(deviceProfile, appContext);
            }
            createdSession = sessionRegistry.session;
        }
        UUID sessionId = createdSession.id;
        AudioOutputRenderer metadataRenderer = new AudioOutputRenderer(this.eventHandler, this);
        VideoRenderer cueRenderer = new VideoRenderer(appContext, this.eventHandler, this);
        ResourceCleaner currentRegistry = ResourceCleaner.getInstance();
        AudioSession audioSession;
        // Re-reads the registered session under the same lock; the audio renderer below is built
        // for whichever session is registered at this point.
        synchronized (ResourceCleaner.class) {
            AudioSession registered = currentRegistry.session;
            if (registered != null && registered.audioSessionId == 0 && !registered.id.equals(sessionId)) {
                new IllegalArgumentException("Invalid audioSession id");
            }
            audioSession = currentRegistry.session;
        }
        // The audio renderer is created once per AudioSession under the AudioSession class lock,
        // so later controllers reuse it. A non-zero audioSessionId gets a FuseAudioRenderer and an
        // effect-control broadcast; an id of 0 gets an AudioDecoderRenderer built from the session
        // settings.
        synchronized (AudioSession.class) {
            if (audioSession.renderer == null) {
                if (audioSession.audioSessionId != 0) {
                    // Pick up the HDMI output capabilities, if an HDMI sink is plugged in
                    Intent plugIntent = appContext.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
                    AudioCapabilities capabilities;
                    // With a null receiver, registerReceiver only returns the last sticky HDMI
                    // plug intent. If there is no intent, or the plug state is 0, the DEFAULT
                    // capabilities are used.
                    if (plugIntent != null && plugIntent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) != 0) {
                        int[] encodings = plugIntent.getIntArrayExtra("android.media.extra.ENCODINGS");
                        int maxChannelCount = plugIntent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 0);
                        capabilities = new AudioCapabilities(encodings, maxChannelCount);
                    } else {
                        capabilities = AudioCapabilities.DEFAULT;
                    }
                    audioSession.renderer = new FuseAudioRenderer(capabilities, audioSession.audioSessionId, this.eventHandler, this);
                    Intent openSessionIntent = new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
                    ResourceCleaner latestRegistry = ResourceCleaner.getInstance();
                    AudioSession latestSession;
                    synchronized (ResourceCleaner.class) {
                        latestSession = latestRegistry.session;
                    }
                    // The broadcast session id is read from the registry again at send time, not
                    // taken from the local variable.
                    openSessionIntent.putExtra("android.media.extra.AUDIO_SESSION", latestSession.audioSessionId);
                    openSessionIntent.putExtra("android.media.extra.PACKAGE_NAME", appContext.getPackageName());
                    appContext.sendBroadcast(openSessionIntent);
                } else {
                    audioSession.renderer = new AudioDecoderRenderer(this.eventHandler, this, audioSession.settings);
                }
            }
            Object sessionKey;
            if (audioSession.audioSessionId == 0) {
                sessionKey = audioSession.id;
            } else {
                sessionKey = audioSession.audioSessionId;
            }
            Objects.toString(sessionKey);
        }
        AbstractRenderer audioDecoderRenderer = audioSession.renderer;
        TimeRenderer timeRenderer = new TimeRenderer(this.eventRelay, this.eventHandler.getLooper());
        this.renderers = new Renderer[]{audioDecoderRenderer, metadataRenderer, cueRenderer, timeRenderer, new PlaylistEventRenderer(playlistEventBus, this.eventHandler.getLooper())};
        int audioCount = 0;
        // The bound of 5 matches the renderers array built just above.
        for (int i = 0; i < 5; ++i) {
            if (this.renderers[i].getTrackType() == 1) ++audioCount;
        }
        this.audioRendererCount = audioCount;
        int videoCount = 0;
        for (Renderer renderer : this.renderers) {
            if (renderer.getTrackType() == 2) ++videoCount;
        }
        this.videoRendererCount = videoCount;
        this.trackSelector = new TrackSelector();
        this.internalPlayer = new PlayerImpl(this.renderers, this.trackSelector, new PlayerLoadControl(this, context), this.eventHandler.getLooper());
        // A Handler on the engine's internal thread with this as callback; any message posted
        // through it also reaches handleMessage, but on the engine thread.
        Handler playerQueueHandler = new Handler(this.internalPlayer.core.thread.getLooper(), this);
        // Starting from the engine's own values means the first onPlayerStateChanged reports only
        // real changes.
        this.playWhenReady = this.internalPlayer.playWhenReady;
        this.playbackState = this.internalPlayer.playbackState;
        this.pendingSeekPosition = -1L;
        this.seekStartPosition = -1L;
        this.seekTargetPosition = -1L;
        this.deferredSeekPosition = -1L;
        this.outputSurface = null;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.textTracks = Collections.synchronizedSet(new LinkedHashSet<>());
        this.currentWindowIndex = -1;
        this.windowCount = 0;
        this.windowStartPosition = -1L;
        this.currentItem = null;
        this.seekable = false;
        this.isLive = false;
        this.shouldResetPosition = false;
        this.lastKnownPosition = -1L;
        this.deviceInfo = new NetworkBandwidthTracker(appContext);
        this.cacheStore = new AssetLoader(context);
        FlavorFilter flavorFilter = new FlavorFilter(context, this.cacheStore);
        this.requestManager = new AssetRequestManager(context, this.cacheStore, flavorFilter, this.sessionManager, this);
        this.queue = new FutureRegistry();
        this.playlistManager = new DataSourceFactory(context, this.queue, this.cacheStore, this.deviceInfo);
        // The queue gets the engine-thread handler and the caller's original handler, not the
        // wrapped eventHandler.
        this.playlist = new PlaybackQueueManager(context, this.cacheStore, playerQueueHandler, eventHandler);
        // Listeners are registered last, so queue, relay and engine callbacks cannot reach a
        // partly built controller.
        this.playlist.listeners.add(this);
        this.eventRelay.listeners.add(this.playlist);
        this.internalPlayer.listeners.add(this);
    }

    @Override
    public final void onQueueItemChanged(QueueSource queue, int reason) {
        // Assumes the queue source is always a PlaybackQueueManager.
        PlaybackQueueManager playlistManager = (PlaybackQueueManager) queue;
        int queueSize = playlistManager.getCurrentIndex();
        long itemId = playlistManager.getItemId(queueSize);
        // An index of -1 means the queue has no current item. The code clears currentItem, sends
        // engine code 5 as it does at ENDED, and resets window tracking through an empty timeline.
        if (queueSize == -1) {
            this.currentItem = null;
            this.internalPlayer.core.handler.sendEmptyMessage(5);
            this.updateCurrentWindow(Timeline.EMPTY, -1);
        } else if (reason == 7) {
            this.windowStartPosition = itemId;
            this.internalPlayer.setPlayWhenReady(this.shouldResetPosition);
        } else if (itemId != this.windowStartPosition && queueSize >= 0 && queueSize < this.windowCount) {
            this.internalPlayer.seekTo(queueSize, -9223372036854775807L);
        }
        // Every branch then posts the queue snapshot as message 6, which becomes
        // onQueueItemsChanged.
        this.eventHandler.obtainMessage(6, playlistManager.getCachedItems()).sendToTarget();
    }

    @Override
    public final void onRequestError(int errorCode, String msg) {
        ExtraDataException exception;
        // Code 3770 becomes error type 6 with the item id, taken from msg, stored in the extras.
        // Any other code becomes type 0 with the message text. Both reach onError through message
        // 3.
        if (errorCode == 3770) {
            exception = new ExtraDataException(6, new ErrorMessageException("ERROR 3770 acquiring playback lease code: for item " + msg));
            // extras can be null after construction, so the map is created before the id is put
            // in.
            if (exception.extras == null) {
                exception.extras = new HashMap<>();
            }
            exception.extras.put("itemId", msg);
        } else {
            exception = new ExtraDataException(0, new ErrorMessageException("ERROR MSG: " + msg));
        }
        this.eventHandler.obtainMessage(3, exception).sendToTarget();
    }

    @Override
    public final void onTracksChanged() {
        // lastKnownPosition is only ever raised here. A position of 12000 replaces 9000, while -1
        // from getCurrentPosition leaves it unchanged.
        long position = this.getCurrentPosition();
        if (position > this.lastKnownPosition) {
            this.lastKnownPosition = position;
        }
        Set<MediaTrackInfo> trackSet = this.textTracks;
        // synchronizedSet uses the set itself as its mutex, so the clear and refill look atomic to
        // other code that locks the set.
        synchronized (trackSet) {
            this.textTracks.clear();
            MappedSelector.TrackInfo mappedTrackInfo = this.trackSelector.currentTrackInfo;
            if (mappedTrackInfo != null) {
                // Only renderers reporting track type 3 contribute; every format in each of their
                // track groups is examined.
                for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.rendererCount; ++rendererIndex) {
                    Renderer renderer = this.internalPlayer.renderers[rendererIndex];
                    int rendererType = renderer.getTrackType();
                    if (rendererType == 3) {
                        TrackGroupArray trackGroups = mappedTrackInfo.trackGroups[rendererIndex];
                        for (int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex) {
                            TrackGroup group = trackGroups.trackGroups[groupIndex];
                            for (int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
                                Format format = group.formats[trackIndex];
                                int type = -1;

                                // Inside this loop rendererType is always 3, so the MIME check
                                // decides: the CEA-608/708 types give 3, and anything else gives
                                // 4.
                                if (rendererType == 1) type = 1;
                                else if (rendererType == 2) type = 2;
                                else if (rendererType == 3) {
                                    // Closed captions are type 3, all other text tracks type 4
                                    String mimeType = format.sampleMimeType;
                                    type = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType) || "application/x-mp4-cea-608".equals(mimeType) ? 3 : 4;
                                }
                                MediaTrackInfo info = null;
                                if (type != -1) {
                                    // A format id that is not an integer makes parseInt throw, and
                                    // that track is skipped.
                                    try {
                                        info = new MediaTrackInfo(type, Integer.parseInt(format.id), format.language);
                                    } catch (Exception exception) {
                                        info = null;
                                    }
                                }
                                if (info == null) continue;
                                this.textTracks.add(info);
                            }
                        }
                    }
                }
            }
        }
        // The set object itself is posted, not a copy, so it reflects later rebuilds.
        this.eventHandler.obtainMessage(16, this.textTracks).sendToTarget();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Codes map to listener callbacks: 1 play state, 2 ready, 3 error, 4 current item, 5
        // buffering, 6 queue items, 7 stats, 8 playback index, 9 next source, 10 item finished, 11
        // cues, 12 item updated, 13 video size, 14 seek start, 15 seek complete, 16 tracks. Codes
        // 17 and 19 are consumed with no listener call, and 18 restarts the queue. Code 0 and
        // unknown codes return false, so the Handler's own handleMessage runs.
        switch (msg.what) {
            case 2:
                for (Player.Listener listener : this.listeners) {
                    listener.onPlaybackReady();
                }
                return true;
            // arg1 and arg2 are the old and new states from onPlayerStateChanged: 1 is active with
            // playWhenReady, 2 is active but paused, 0 is otherwise.
            case 1:
                for (Player.Listener listener : this.listeners) {
                    listener.onPlayStateChanged(this, msg.arg1, msg.arg2);
                }
                return true;
            case 3:
                ExtraDataException exception = (ExtraDataException) msg.obj;
                for (Player.Listener listener : this.listeners) {
                    listener.onError(this, exception);
                }
                exception.getCause();
                return true;
            case 17:
                return true;
            case 4:
                for (Player.Listener listener : this.listeners) {
                    listener.onCurrentItemChanged(this, msg.arg1, msg.arg2);
                }
                return true;
            case 19:
                String drmMessage = (String) msg.obj;
                return true;
            case 18:
                // Code 18 is posted when the engine goes from state 4 to state 1. It asks the
                // queue, under the queue's lock, for an index from 0 within its order size. With
                // shouldResetPosition false, the restarted item is prepared without autoplay; -1
                // instead clears window tracking.
                int newIndex = -1;
                PlaybackQueueManager playlistManager = this.playlist;
                synchronized (playlistManager) {
                    newIndex = playlistManager.clampIndex(0, playlistManager.order.size);
                }
                if (newIndex != -1) {
                    this.playlist.setCurrentIndex(newIndex);
                    this.shouldResetPosition = false;
                    this.prepareCurrentItem();
                }
                else {
                    this.updateCurrentWindow(Timeline.EMPTY, -1);
                }
                return true;
            case 7:
                for (Player.Listener listener : this.listeners) {
                    // Message carries only two int arguments, so the third stat travels boxed in
                    // obj.
                    listener.onStatsChanged(((Integer) msg.obj).intValue(), msg.arg1, msg.arg2);
                }
                return true;
            case 5:
                for (Player.Listener listener : this.listeners) {
                    // arg1 is 1 when entering buffering and 0 when leaving it.
                    listener.onBufferingChanged(msg.arg1 == 1);
                }
                return true;
            case 8:
                for (Player.Listener listener : this.listeners) {
                    listener.onPlaybackIndex(msg.arg1);
                }
                return true;
            case 9:
                for (Player.Listener listener : this.listeners) {
                    listener.onNextSourceIndex(msg.arg1);
                }
                return true;
            case 12:
                PlaybackPositionSource item = (PlaybackPositionSource) msg.obj;
                for (Player.Listener listener : this.listeners) {
                    listener.onItemUpdated(item);
                }
                return true;
            case 13:
                for (Player.Listener listener : this.listeners) {
                    listener.onVideoSizeChanged(msg.arg1, msg.arg2, (Float) msg.obj);
                }
                return true;
            case 10:
                for (Player.Listener listener : this.listeners) {
                    // The position is read back from the long that notifyMediaItem stored on the
                    // message.
                    listener.onItemFinished((PlaybackPositionSource) msg.obj, MessageUtils.getLong(msg));
                }
                return true;
            case 14:
                Pair pair = (Pair) msg.obj;
                for (Player.Listener listener : this.listeners) {
                    // The pair holds the start and target positions, but only the start is passed
                    // to onSeekStarted.
                    long seekStart = (Long) pair.first;
                    ((Long) pair.second).longValue();
                    listener.onSeekStarted(this, seekStart);
                }
                return true;
            case 15:
                Pair pair2 = (Pair) msg.obj;
                for (Player.Listener listener : this.listeners) {
                    listener.onSeekCompleted(this, (Long) pair2.first, (Long) pair2.second);
                }
                return true;
            case 11:
                for (Player.Listener listener : this.listeners) {
                    listener.onCues(this, (List<Cue>) msg.obj);
                }
                return true;
            case 6:
                for (Player.Listener listener : this.listeners) {
                    listener.onQueueItemsChanged((List<PlaybackPositionSource>) msg.obj);
                }
                return true;
            case 16:
                for (Player.Listener listener : this.listeners) {
                    listener.onTracksAvailable((Set) msg.obj);
                }
                return true;
            case 0:
            default:
                return false;
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline) {
        String.format("onTimelineChanged: windowCount = %d, periodCount = %d", timeline.getWindowCount(), timeline.getPeriodCount());
        // Reason -1 means the window is refreshed only if the engine's window index actually
        // changed.
        this.updateCurrentWindow(timeline, -1);
        this.windowCount = timeline.getWindowCount();
        Timeline playerTimeline = this.internalPlayer.playbackInfo.timeline;
        // seekable and isLive are read from the engine's own timeline at its current window. Both
        // are false when either timeline is empty.
        this.seekable = !timeline.isEmpty() && !playerTimeline.isEmpty() && playerTimeline.getWindow(this.internalPlayer.getCurrentWindowIndex(), this.internalPlayer.window).isSeekable;
        playerTimeline = this.internalPlayer.playbackInfo.timeline;
        this.isLive = !timeline.isEmpty() && !playerTimeline.isEmpty() && playerTimeline.getWindow(this.internalPlayer.getCurrentWindowIndex(), this.internalPlayer.window).isDynamic;
        // Ready is posted only when windows exist and an item is current. The empty timeline set
        // up by prepareCurrentItem leaves windowCount at 0, so it posts nothing.
        if (this.windowCount != 0 && this.currentItem != null) {
            this.eventHandler.obtainMessage(2).sendToTarget();
        }
    }

    public final void prepareCurrentItem() {
        int currentIndex = this.playlist.getCurrentIndex();
        // Reporting a 0x0 size posts message 13 only if a non-zero size was showing.
        this.updateVideoSize(0, 0, 1.0f);
        if (currentIndex == -1) {
            this.currentItem = null;
            // State 1 is the IDLE state, so the stop code and window reset are skipped when the
            // engine is already idle.
            if (this.playbackState != 1) {
                this.internalPlayer.core.handler.sendEmptyMessage(5);
                this.updateCurrentWindow(Timeline.EMPTY, -1);
            }
        } else {
            // Cached window facts are cleared until onTimelineChanged delivers the new timeline.
            this.windowCount = 0;
            this.seekable = false;
            this.isLive = false;

            // A new source is built for every prepare, over the same queue, loaders and
            // sourceListener.
            PlaylistMediaSource playlistSource = new PlaylistMediaSource(this.playlist, this.playlistManager, this.cacheStore, this.requestManager, this.sessionManager, this.sourceListener, this.host);
            PlayerImpl player = this.internalPlayer;
            // Reset the player's masked position and timeline before handing it the new source
            player.maskingWindowIndex = 0;
            player.maskingPeriodIndex = 0;
            player.maskingWindowPositionMs = 0L;
            // Listeners are notified only if the timeline or manifest actually changes. This
            // controller is one of them, so onTimelineChanged runs at once with EMPTY and sets
            // currentWindowIndex to -1.
            boolean timelineEmpty = player.playbackInfo.timeline.isEmpty();
            if (!timelineEmpty || player.playbackInfo.manifest != null) {
                player.playbackInfo = player.playbackInfo.copyWithTimeline(Timeline.EMPTY, null);
                for (PlayerEventListener eventListener : player.listeners) {
                    eventListener.onTimelineChanged(player.playbackInfo.timeline);
                }
            }
            // Dropping an active selection makes listeners, including this one, rebuild their
            // track state from the selector.
            if (player.tracksSelected) {
                player.tracksSelected = false;
                TrackGroupArray emptyMap = TrackGroupArray.EMPTY;
                TrackSelectorResult trackSelection = player.emptyTrackSelectorResult;
                player.trackSelector.onSelectionActivated(null);
                for (PlayerEventListener eventListener : player.listeners) {
                    eventListener.onTracksChanged();
                }
            }
            // The prepare acknowledgement counter is raised before the engine's prepare message
            // with the source is posted.
            player.pendingPrepareAcks++;
            player.core.handler.obtainMessage(0, 1, 0, playlistSource).sendToTarget();

            // Seeks are tried in order of priority. A pending seek is reported as started (message
            // 14) and keeps its target for onSeekProcessed. Otherwise the one-shot deferred seek
            // is used and cleared. Otherwise any index above 0 seeks to its default position, and
            // index 0 needs no seek.
            if (this.pendingSeekPosition != -1L) {
                this.seekStartPosition = this.internalPlayer.getCurrentPosition();
                this.seekTargetPosition = this.pendingSeekPosition;
                this.eventHandler.obtainMessage(14, Pair.create(this.seekStartPosition, this.seekTargetPosition)).sendToTarget();
                this.internalPlayer.seekTo(currentIndex, this.pendingSeekPosition);
            } else if (this.deferredSeekPosition != -1L) {
                this.internalPlayer.seekTo(currentIndex, this.deferredSeekPosition);
                this.deferredSeekPosition = -1L;
            } else if (currentIndex > 0) {
                this.internalPlayer.seekTo(currentIndex, -9223372036854775807L);
            }

            // Autoplay follows shouldResetPosition, so the callers choose whether the new item
            // starts playing.
            this.internalPlayer.setPlayWhenReady(this.shouldResetPosition);
        }
        // The pending seek is cleared on every path, including an empty queue.
        this.pendingSeekPosition = -1L;
    }

    public final void moveToNextItem() {
        // The engine's window index is used when known; otherwise the queue's current index is
        // used.
        int nextIndex = this.currentWindowIndex != -1 ? this.playlist.getNextIndex(this.currentWindowIndex) : this.playlist.getNextIndex(this.playlist.getCurrentIndex());

        if (nextIndex != -1) {
            // The queue must have a next item. The code moves one window forward, then re-prepares
            // it with autoplay on.
            this.seekByWindows(1);
            this.shouldResetPosition = true;
            this.prepareCurrentItem();
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        String stateName;
        switch (state) {
            case 3:
                stateName = "READY";
                break;
            case 4:
                stateName = "ENDED";
                break;
            case 2:
                stateName = "BUFFERING";
                break;
            case 1:
                stateName = "IDLE";
                break;
            default:
                stateName = "";
                break;
        }
        String.format("onPlayerStateChanged: playWhenReady = %b, state = %s", playWhenReady, stateName);

        // Reaching READY while playing clears lastError, so an identical error message can be
        // reported again later.
        if (playWhenReady && state == 3) {
            this.lastError = null;
        }

        // Events are compared with the mirrored fields, which are updated only at the end of this
        // block.
        if (this.playWhenReady != playWhenReady || this.playbackState != state) {
            // State has changed
            if (state == 4) {
                if (this.playbackState != state) {
                    this.lastKnownPosition = this.getCurrentPosition();
                    this.notifyMediaItem(this.currentItem);
                    this.lastKnownPosition = -1L;
                    this.internalPlayer.core.handler.sendEmptyMessage(5);
                }
            } else {
                // States 2, 3 and 4 count as active. For example, going from (3, true) to (3,
                // false) gives old 1 and new 2, and message 1 is posted with those values.
                int oldUIState = (this.playbackState == 2 || this.playbackState == 3 || this.playbackState == 4) && this.playWhenReady ? 1 : (this.playbackState == 2 || this.playbackState == 3 || this.playbackState == 4) && !this.playWhenReady ? 2 : 0;
                int newUIState = (state == 2 || state == 3 || state == 4) && playWhenReady ? 1 : (state == 2 || state == 3 || state == 4) && !playWhenReady ? 2 : 0;

                if (oldUIState != newUIState) {
                    this.eventHandler.obtainMessage(1, oldUIState, newUIState).sendToTarget();
                }

                // Buffering is reported on entering or leaving state 2. Going 3→2 posts arg1 1,
                // and going 2→3 posts arg1 0.
                if ((this.playbackState == 2 || state == 2) && this.playbackState != state) {
                    this.eventHandler.obtainMessage(5, state == 2 ? 1 : 0, 0).sendToTarget();
                }

                // IDLE clears the window facts. Coming from ENDED, it posts code 18 to restart the
                // queue from its start.
                if (state == 1) {
                    this.windowCount = 0;
                    this.seekable = false;
                    this.isLive = false;
                    if (this.playbackState == 4) {
                        this.eventHandler.sendEmptyMessage(18);
                    }
                }
            }
            this.playWhenReady = playWhenReady;
            this.playbackState = state;
        }
    }

    @Override
    public final void onPlayerError(PlayerError error) {
        Exception rootCause = null;
        final int errorType = error.type;
        int errorCode = 0;

        // Type 0 carries an IOException cause, type 1 a renderer-side exception and type 2 a
        // RuntimeException. Any other type is ignored entirely.
        switch (errorType) {
            case 0:
                Checks.checkState(errorType == 0);
                IOException source = (IOException) error.getCause();
                rootCause = source;
                boolean recoverable = false;
                Throwable contributingObject = source;
                // The whole cause chain is searched. A RecoverableSourceException at any depth
                // allows a silent re-prepare with autoplay, but only while playWhenReady is set.
                while (contributingObject != null) {
                    if (contributingObject instanceof RecoverableSourceException) {
                        recoverable = true;
                        break;
                    }
                    contributingObject = contributingObject.getCause();
                }
                if (recoverable && this.playWhenReady) {
                    this.shouldResetPosition = true;
                    this.prepareCurrentItem();
                    return;
                }
                // A null cause or one that is not a PlaybackException skips to the next item,
                // while a PlaybackException stays on the item. Either way the error is reported
                // with code 1.
                if (source == null || !(source instanceof PlaybackException)) {
                    this.moveToNextItem();
                }
                errorCode = 1;
                break;
            case 2:
                Checks.checkState(errorType == 2);
                rootCause = (RuntimeException) error.getCause();
                break;
            case 1:
                Checks.checkState(errorType == 1);
                Exception playerException = (Exception) error.getCause();
                rootCause = playerException;
                // A DrmException also posts its text as message 19 and sets the reported code to
                // 2.
                if (playerException instanceof DrmException) {
                    this.eventHandler.obtainMessage(19, playerException.getMessage()).sendToTarget();
                    errorCode = 2;
                } else if (playerException instanceof ErrorCodeException) {
                    int extraDataErrorCode = ((ErrorCodeException) playerException).errorCode;
                }

                PlaybackPositionSource currentItem2 = this.currentItem;
                if (currentItem2 != null) {
                    MediaItem state = currentItem2.getItem();
                    AssetLoader loader = this.cacheStore;
                    synchronized (loader) {
                        // Reporting runs under the loader's lock and needs a reportSink and a
                        // reportable item. The item id must parse to a non-zero long, so ids like
                        // "abc" or "0" are not reported.
                        if (loader.reportSink != null && state.isReportable()) {
                            long itemId;
                            try {
                                itemId = Long.parseLong(state.getId());
                            } catch (NumberFormatException e) {
                                itemId = 0L;
                            }
                            if (itemId != 0L) {
                                String[] fields = QualityLevels.ALL;
                                state.getCatalogId();
                                loader.report(itemId, 3, fields);
                            }
                        }
                    }
                    state.getTitle();
                }
                // Errors of type 1 always advance to the next item after reporting.
                this.moveToNextItem();
                break;
            default:
                return;
        }

        // Errors are de-duplicated by message. Two failures in a row with the same message post a
        // single error until lastError is cleared by a ready play or a queue change.
        if (rootCause != null && (this.lastError == null || !Objects.equals(this.lastError.getMessage(), rootCause.getMessage()))) {
            this.eventHandler.obtainMessage(3, new ExtraDataException(errorCode, rootCause)).sendToTarget();
            this.lastError = rootCause;
        }
    }

    public final void seekByWindows(int offset) {
        if (offset == 0) {
            return;
        }

        // The engine's window is trusted only when it is known and the engine is not idle;
        // otherwise the queue's index is used.
        boolean currentTimelineAvailable = this.currentWindowIndex != -1 && this.playbackState != 1;
        int defaultIndex = currentTimelineAvailable ? this.currentWindowIndex : this.playlist.getCurrentIndex();
        // The target is wrapped by the queue. If the queue rejects it, the code steps on in the
        // offset's direction: forward for positive offsets and backward for negative ones.
        int nextIndex = this.playlist.getWrappedIndex(defaultIndex + offset);
        if (!this.playlist.isValidIndex(nextIndex)) {
            nextIndex = offset > 0 ? this.playlist.getNextIndex(nextIndex) : this.playlist.getPreviousIndex(nextIndex);
        }

        // Nothing happens if the target equals the start or no target exists.
        if (nextIndex == defaultIndex || nextIndex == -1) {
            return;
        }

        if (currentTimelineAvailable) {
            // The position is captured for the item-finished notice that updateCurrentWindow sends
            // when the engine reports the window change.
            this.lastKnownPosition = this.getCurrentPosition();
            this.internalPlayer.seekTo(nextIndex, -9223372036854775807L);
        } else {
            // With no usable engine timeline, the queue and cached item are moved directly, and
            // messages 4 and 6 are posted here.
            this.playlist.setCurrentIndex(nextIndex);
            this.windowStartPosition = this.playlist.getItemId(nextIndex);
            this.currentItem = this.playlist.getItemAt(nextIndex);
            this.eventHandler.obtainMessage(4, defaultIndex, nextIndex).sendToTarget();
            this.eventHandler.obtainMessage(6, this.playlist.getCachedItems()).sendToTarget();
        }
        this.pendingSeekPosition = -1L;
    }

    public final void dispatchToPeriod(PlayActivityEventBuilder dataCollectionItem, int position) {
        PlaybackQueueManager playlistManager = this.playlist;
        synchronized (playlistManager) {
            // Positions outside the order size are ignored.
            if (position >= 0 && position < playlistManager.order.size) {
                // The key holds the provider id in its upper 32 bits
                long encodedPosition = playlistManager.order.getKey(position);
                int index = PlaybackQueueManager.getIndexFromKey(encodedPosition);
                // For example, a key of (3L << 32) | 5 gives providerId 3; the lower bits are
                // decoded by getIndexFromKey.
                int providerId = (int) (encodedPosition >> 32);
                PlaybackQueue providerManager = playlistManager.providers.get(providerId);
                // A key whose provider is no longer registered leaves the builder untouched.
                if (providerManager != null) {
                    providerManager.fillItem(dataCollectionItem, index);
                }
            }
        }
    }

    public final void updateCurrentWindow(Timeline timeline, int reason) {
        // An empty timeline maps to -1. A null or non-empty timeline uses the engine's current
        // window index.
        int playerTimelineIndex = (timeline != null && timeline.isEmpty()) ? -1 : this.internalPlayer.getCurrentWindowIndex();
        // Reason 0 from onPositionDiscontinuity forces an update even when the window index is
        // unchanged.
        boolean forceUpdate = reason == 0;
        if (this.currentWindowIndex != playerTimelineIndex || forceUpdate) {
            int oldIndex = this.currentWindowIndex;
            // The previous item gets a finished notice only when moving onto a real window.
            if (playerTimelineIndex != -1) {
                this.notifyMediaItem(this.playlist.getItemAt(oldIndex));
            }
            this.currentWindowIndex = playerTimelineIndex;
            // The queue's current index follows the engine's window so both stay aligned.
            this.playlist.setCurrentIndex(this.currentWindowIndex);
            this.windowStartPosition = this.playlist.getItemId(this.currentWindowIndex);
            this.currentItem = this.playlist.getItemAt(this.currentWindowIndex);
            this.eventHandler.obtainMessage(4, oldIndex, this.currentWindowIndex).sendToTarget();
            this.eventHandler.obtainMessage(6, this.playlist.getCachedItems()).sendToTarget();
            // The captured position has now been used, so it is reset for the next transition.
            this.lastKnownPosition = -1L;
        }
    }

    public final long getDuration2() {
        // Returns -1 when no window is current or the stream is live.
        if (this.currentWindowIndex < 0) {
            return -1L;
        }
        if (this.isLive) {
            return -1L;
        }

        try {
            // With no windows the sentinel is used, so the duration comes from the item's
            // metadata, or -1 when there is no item.
            long duration2 = this.windowCount > 0 ? this.internalPlayer.getDuration() : -9223372036854775807L;
            if (duration2 == -9223372036854775807L) {
                PlaybackPositionSource mediaItem = this.currentItem;
                if (mediaItem != null) {
                    return mediaItem.getItem().getDuration();
                }
                return -1L;
            }
            return duration2;
        } catch (IndexOutOfBoundsException e) {
            PlaybackPositionSource mediaItem = this.currentItem;
            if (mediaItem != null) {
                return mediaItem.getItem().getDuration();
            }
        }
        return -1L;
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        String.format("onPositionDiscontinuity: %d", reason);
        Timeline timeline = this.internalPlayer.playbackInfo.timeline;
        // The engine's current timeline and the reason are both passed, so reason 0 can force a
        // window refresh.
        this.updateCurrentWindow(timeline, reason);
    }

    @Override
    public final void onSeekProcessed() {
        // Only prepareCurrentItem's pending-seek path sets seekTargetPosition, so only those seeks
        // post a completion message.
        if (this.seekTargetPosition != -1L) {
            this.eventHandler.obtainMessage(15, Pair.create(this.seekStartPosition, this.seekTargetPosition)).sendToTarget();
        }

        this.pendingSeekPosition = -1L;
        this.seekStartPosition = -1L;
        this.seekTargetPosition = -1L;
    }

    @Override
    public final void onRendererError(Exception exception) {
        // Renderer errors use code 3 and skip the lastError de-duplication done in onPlayerError.
        this.eventHandler.obtainMessage(3, new ExtraDataException(3, exception)).sendToTarget();
    }

    @Override
    public final void onCues(List<Cue> cues) {
        this.eventHandler.obtainMessage(11, cues).sendToTarget();
    }

    @Override
    public final void onStatsChanged(int primary, int secondary, int cpu) {
        // The cpu value travels boxed in obj because Message has only two int arguments.
        this.eventHandler.obtainMessage(7, primary, secondary, Integer.valueOf(cpu)).sendToTarget();
    }

    @Override
    public final void onNextSourceIndex(int nextSourceIndex) {
        this.eventHandler.obtainMessage(9, nextSourceIndex, 0).sendToTarget();
    }

    @Override
    public final void onDecoderError(Exception exception) {
        this.eventHandler.obtainMessage(3, new ExtraDataException(3, exception)).sendToTarget();
    }

    @Override
    public final void onQueueChanged(QueueSource from) {
        // The current item is closed out with its position before the changed queue is
        // re-prepared. lastError is then cleared so new errors are reported.
        this.lastKnownPosition = this.getCurrentPosition();
        this.notifyMediaItem(this.currentItem);
        this.prepareCurrentItem();
        this.eventHandler.obtainMessage(6, ((PlaybackQueueManager) from).getCachedItems()).sendToTarget();
        this.lastError = null;
    }

    @Override
    public final void onPlaybackIndex(int index) {
        this.eventHandler.obtainMessage(8, index, 0).sendToTarget();
    }

    @Override
    public final void onItemUpdated(PlaybackPositionSource mediaItem) {
        // Updates are forwarded only for the item whose id matches the current one.
        if (mediaItem.getPlaybackPosition() == this.windowStartPosition) {
            this.eventHandler.obtainMessage(12, mediaItem).sendToTarget();
        }
    }

    @Override
    public final void onMetadata(List<Object> metadata) {
        // Assumes backgroundHandler is set whenever stateHolder is; the metadata goes out as code
        // 17.
        if (this.stateHolder != null) {
            this.backgroundHandler.obtainMessage(17, metadata).sendToTarget();
        }
    }

    @Override
    public final void onQueueLoaded(QueueSource from) {
    }

    public final void setVolume(float volume) {
        Float volumeObject = volume;
        // One volume message per type-1 renderer. The array size equals audioRendererCount, so
        // every slot is filled.
        PlayerMessage[] messages = new PlayerMessage[this.audioRendererCount];
        int i = 0;
        for (Renderer renderer : this.renderers) {
            if (renderer.getTrackType() == 1) {
                messages[i++] = new PlayerMessage(renderer, 2, volumeObject);
            }
        }
        this.internalPlayer.sendMessages(messages);
    }

    public final void updateVideoSize(int width, int height, float pixelWidthHeightRatio) {
        // A change in aspect ratio alone, with the same width and height, posts nothing.
        if (width != this.videoWidth || height != this.videoHeight) {
            this.videoWidth = width;
            this.videoHeight = height;
            this.eventHandler.obtainMessage(13, width, height, pixelWidthHeightRatio).sendToTarget();
        }
    }

    public final void notifyMediaItem(PlaybackPositionSource item) {
        if (item != null) {
            Message msg = this.eventHandler.obtainMessage(10, item);
            // The current lastKnownPosition is attached as a long on the message, so callers set
            // it before calling.
            MessageUtils.putLong(msg, this.lastKnownPosition);
            msg.sendToTarget();
        }
    }

    public final long getCurrentPosition() {
        // Returns -1 when there are no windows, the stream is live, the engine gives the unset
        // sentinel or the engine throws an index error.
        if (this.windowCount == 0) {
            return -1L;
        }
        if (this.isLive) {
            return -1L;
        }

        try {
            long currentPosition = this.internalPlayer.getCurrentPosition();
            if (currentPosition != -9223372036854775807L) {
                return currentPosition;
            }
        } catch (IndexOutOfBoundsException e) {
            return -1L;
        }
        return -1L;
    }
}
