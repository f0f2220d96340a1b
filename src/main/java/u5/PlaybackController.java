/*
 * Turns public playback commands into messages on a private handler thread. There, handleMessage
 * requests or abandons audio focus, holds the wake lock, the Wi-Fi lock and the becoming-noisy
 * receiver, and drives a MediaPlayerImpl and its queue manager. The same object listens to that
 * player and re-posts each callback to a handler built on the caller's looper, where handleMessage
 * passes it on to the registered PlaybackEvents listeners. One handleMessage serves both handlers:
 * message numbers 1 to 18 and 33 to 35 are worker commands, and 19 to 32 are event-thread
 * notifications. Audio focus state, the resume flag and the locks are shared by every worker step,
 * and destroyPlayer ends the worker looper.
 */
package u5;

import apksig.TrackGroup;
import apksig.TrackGroupArray;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.AtomicFile;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Surface;

import media.playback.ExtraDataException;
import media.playback.MediaTrackInfo;
import media.playback.PlaybackPositionSource;

import app.playback.queue.PlaybackQueue;
import app.playback.queue.PlaybackQueueManager;

import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import com.google.android.gms.internal.ads.hg0;

import app.playback.events.PlayActivityReporter;

import g6.ResourceCleaner;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;

import m4.FixedSelection;
import m4.MappingSelector;
import m4.TrackSelector;

import n3.ExoPlayer;
import n3.ExoPlayerImpl;
import n3.LibraryInfo;
import n3.PlaybackThread;
import n3.Renderer;

import o4.ObjectUtil;

import app.playback.AppContext;
import app.playback.MediaLoader;
import app.playback.MediaPlayerImpl;
import app.playback.PlaybackSource;
import app.playback.Player;
import app.playback.PlayerContext;

import p5.FutureRegistry;

import app.mp4.PlayerReceiver;

import s5.Cue;

import u.ArrayMap;
import u.KeySetIterator;
import u.SimpleArrayMap;

public final class PlaybackController
        implements AudioManager.OnAudioFocusChangeListener, Handler.Callback,
                   Player.Listener, PlaybackEvents {

    /**
     * Runs the worker looper; it is started in the constructor and quit as the last step of
     * destroyPlayer.
     */
    public final HandlerThread playbackThread;
    public final Handler workerHandler;
    public final Handler eventHandler;

    /**
     * Copy-on-write, so listeners can be added or removed while the event thread iterates a
     * snapshot of the set in handleMessage.
     */
    public final CopyOnWriteArraySet<PlaybackEvents.Listener> listeners;

    public final AudioManager audioManager;
    /**
     * 0 means no focus, 1 full focus, 2 ducked after a can-duck loss, and 3 lost transiently. Only
     * 1 lets requestAudioFocusGranted skip a new request.
     */
    public int audioFocusState;
    /**
     * Set only on a transient focus loss. It is true only if the player was playing then, and it
     * is consumed by the next full gain to restart playback.
     */
    public boolean resumeAfterFocus;

    public final BecomingNoisyReceiver becomingNoisyReceiver;
    public final PowerManager.WakeLock wakeLock;
    public final WifiManager.WifiLock wifiLock;
    /**
     * Receives every command that the worker branches of handleMessage carry out.
     */
    public final MediaPlayerImpl player;
    /**
     * Opened at the end of restorePlaybackState; nothing in this class closes it.
     */
    public final ConditionVariable readyCondition;

    static {
        // lift JavaCPP's memory limits
        System.setProperty("org.bytedeco.javacpp.maxphysicalbytes", "0");
        // Both properties are set once, when the class is initialized, before any controller is
        // built.
        System.setProperty("org.bytedeco.javacpp.maxbytes", "0");
    }

    /**
     * Creates and starts the worker thread and both handlers before anything that can post to
     * them. The becoming-noisy receiver is given the worker handler.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    public PlaybackController(Context context, Handler handler) {
        (this.playbackThread = new HandlerThread(
                "MediaPlayerController:Handler", 2
        )).start();

        // Both handlers call back into this object's handleMessage and differ only in looper. The
        // message number picks the branch, and the handler picks the thread that runs it.
        this.workerHandler  = new Handler(this.playbackThread.getLooper(), this);
        this.eventHandler    = new Handler(handler.getLooper(), this);

        this.listeners        = new CopyOnWriteArraySet<>();
        this.readyCondition = new ConditionVariable();

        // From here on only the application context is used, for the system services, the receiver
        // and the player context.
        context                                = context.getApplicationContext();
        this.audioManager                    = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioFocusState                 = 0;
        this.resumeAfterFocus                = false;
        this.becomingNoisyReceiver          = new BecomingNoisyReceiver(context, this.workerHandler, this);
        this.wakeLock                       = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AppleMusicPlayback");

        // With reference counting off, one release frees the lock however many acquires came
        // before. This matches the isHeld checks placed around every acquire and release.
        this.wakeLock.setReferenceCounted(false);
        this.wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "AppleMusicPlayback");

        this.wifiLock.setReferenceCounted(false);

        // The player and the activity reporter share this context. Adding the controller as a
        // player listener is what makes the player invoke the Player.Listener callbacks further
        // down.
        final AppContext ctx = new AppContext(context);
        this.player            = new MediaPlayerImpl(ctx, this.workerHandler);

        this.player.listeners.add(this);
        this.player.listeners.add(new PlayActivityReporter(ctx));
    }


    /**
     * Pauses rather than tears down. It drops the noisy receiver and both locks. If the player is
     * set to play with at least one prepared item, it clears play-when-ready and, for a seekable
     * non-live item, passes the item id and current position to hg0.b. Audio focus is not
     * abandoned and audioFocusState is left as it was.
     */
    public final void releaseResources() {
        final BecomingNoisyReceiver receiver = this.becomingNoisyReceiver;
        // The registered flag guards both directions, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (receiver.registered) {
            receiver.context.unregisterReceiver(receiver);
            receiver.registered = false;
        }

        if (this.wifiLock.isHeld())
            this.wifiLock.release();

        if (this.wakeLock.isHeld())
            this.wakeLock.release();

        final MediaPlayerImpl player = this.player;
        // With nothing prepared there is nothing to pause, so no position is passed on either.
        if (player.playWhenReady && player.preparedCount > 0) {
            player.exoPlayer.setPlayWhenReady(false);
            if (player.seekable && !player.isLive)
                hg0.b(player.playerContext, player.currentItemId, player.exoPlayer.getCurrentPosition());
        }
    }

    /**
     * Applies only when the queue manager allows changes. Mode 1 enables shuffle and any other
     * value disables it. The queue handler is sent the raw mode, while the internal player is sent
     * message 13 only when the enabled flag flips, so setting the same mode twice messages the
     * player once.
     */
    public final void setShuffleMode(int shuffleMode) {
        final MediaPlayerImpl player = this.player;
        final PlaybackQueueManager queueManager = player.queueManager;
        if (queueManager.canModify()) {
            queueManager.modificationTracker.onModified();

            final Handler queueHandler = queueManager.handler;
            // A message 5 already waiting is left in place rather than queuing another, so quick
            // successive calls collapse into the pending one.
            if (!queueHandler.hasMessages(5))
                queueHandler.obtainMessage(5, shuffleMode, 0).sendToTarget();

            final boolean shuffleEnabled = shuffleMode == 1;
            final ExoPlayerImpl exoPlayer = player.exoPlayer;
            if (exoPlayer.shuffleModeEnabled != shuffleEnabled) {
                exoPlayer.shuffleModeEnabled = shuffleEnabled;
                exoPlayer.internalPlayer.handler.obtainMessage(13, shuffleEnabled ? 1 : 0, 0).sendToTarget();
                for (final Object listener : exoPlayer.listeners) {}
            }
        }
    }

    /**
     * Runs on the worker thread for message 9 and tears down in a fixed order: focus and locks,
     * the current item and its position, the internal player thread, pending futures, the queue
     * manager and its thread, the player's receiver, and last the worker looper. Quitting the
     * looper that runs this very message lets the method finish first; messages still queued or
     * posted afterwards are not delivered.
     */
    public final void destroyPlayer() {
        this.releaseFocusAndLocks();

        final MediaPlayerImpl player = this.player;
        // The position is read before the item is stopped, so the value handed to hg0.b is where
        // playback stood. An item id of -1 skips that call.
        player.lastKnownPosition = player.getCurrentPosition();
        if (player.currentItemId != -1L && player.seekable && !player.isLive)
            hg0.b(player.playerContext, player.currentItemId, player.lastKnownPosition);

        player.onItemStopped(player.currentItem);
        player.exoPlayer.internalPlayer.handler.sendEmptyMessage(5);

        final ExoPlayerImpl exoPlayer = player.exoPlayer;
        Integer.toHexString(System.identityHashCode(exoPlayer));
        final int sdkInt = ObjectUtil.SDK_INT;
        final HashSet<String> registeredModules = LibraryInfo.registeredModules;
        synchronized (LibraryInfo.class) {}

        // block until the internal player thread has released itself
        final PlaybackThread internalPlayer = exoPlayer.internalPlayer;
        // Sends message 6 and waits on the internal player's monitor until its released flag is
        // set. The loop rechecks the flag after every wake-up, and an interrupt is remembered and
        // re-raised afterwards instead of cutting the wait short.
        synchronized (internalPlayer) {
            if (!internalPlayer.released) {
                internalPlayer.handler.sendEmptyMessage(6);
                boolean interrupted = false;
                while (!internalPlayer.released) {
                    try {
                        internalPlayer.wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted)
                    Thread.currentThread().interrupt();
            }
        }
        // Cleared only after the internal player is released, so callbacks it posted while
        // shutting down are discarded as well.
        exoPlayer.eventHandler.removeCallbacksAndMessages(null);

        final FutureRegistry futureRegistry = player.futureRegistry;
        // Each future is cancelled with interruption and removed through the iterator, which keeps
        // the key set consistent while it is being walked. Its key is also dropped from
        // pendingKeys. Entries whose value is null stay in the map.
        synchronized (futureRegistry) {
            final Iterator iterator = ((ArrayMap.KeySet) futureRegistry.futures.keySet()).iterator();
            while (true) {
                final KeySetIterator keyIterator = (KeySetIterator) iterator;
                if (!keyIterator.hasNext())
                    break;

                final String key = (String) keyIterator.next();
                final SimpleArrayMap futures = futureRegistry.futures;
                final Future future = (Future) futures.getOrDefault(key, null);
                if (future != null) {
                    future.cancel(true);
                    keyIterator.remove();
                    futureRegistry.pendingKeys.remove(key);
                }
            }
        }
        // Stops the executor from taking new work and interrupts tasks that are already running.
        futureRegistry.executor.shutdownNow();

        final PlaybackQueueManager queueManager = player.queueManager;
        // The three queue handlers are emptied first, so quitSafely finds no earlier queue work
        // left to deliver.
        queueManager.handler.removeCallbacksAndMessages(null);
        queueManager.eventHandler.removeCallbacksAndMessages(null);
        queueManager.callbackHandler.removeCallbacksAndMessages(null);
        queueManager.handlerThread.quitSafely();
        // Loaders are cancelled under the queue manager's lock, the same lock that startPlayback
        // and setPlaybackIndex take to read its items.
        synchronized (queueManager) {
            final int size = queueManager.loaders.size();
            for (int i = 0; i < size; i++)
                queueManager.loaders.valueAt(i).cancel(false);
        }
        queueManager.cache.close();
        ((PlayerContext) queueManager.context).listeners.remove(queueManager);

        // Unregistered without a registered check, so this step expects the player's receiver to
        // still be registered.
        final PlayerReceiver receiver = player.receiver;
        receiver.context.unregisterReceiver(receiver);
        player.eventHandler.removeCallbacksAndMessages(null);
        ResourceCleaner.cleanup();
        // Must stay the final step, because no message to the worker handler is processed after
        // it.
        this.playbackThread.quit();
    }

    /**
     * Reached on the worker thread through message 10. A full gain restores volume 1 and restarts
     * playback only if an earlier transient loss happened while playing. A permanent loss pauses.
     * A transient loss records whether the player was active and then pauses. A can-duck loss only
     * lowers the volume to 0.2 and keeps playing. Any other value changes nothing.
     */
    public final void handleAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                this.audioFocusState = 1;
                this.player.setVolume(1.f);
                if (this.resumeAfterFocus) {
                    this.resumeAfterFocus = false;
                    this.startPlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Only the recorded state is cleared; focus is not abandoned here.
                this.audioFocusState = 0;
                this.releaseResources();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                this.audioFocusState = 3;
                final int ps = this.player.playbackState;
                // Internal states 2, 3 and 4 with play-when-ready count as playing, the same test
                // getPlaybackState uses to return 1.
                final boolean isPlaying = (ps == 2 || ps == 3 || ps == 4)
                        && this.player.playWhenReady;
                this.resumeAfterFocus = isPlaying;
                this.releaseResources();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                this.audioFocusState = 2;
                this.player.setVolume(0.2f);
                break;
            }
        }
    }

    /**
     * Abandons focus only when some focus state is recorded. It resets the state to 0 only when
     * the system reports the abandon as granted (1). Unlike releaseResources, it never pauses the
     * player.
     */
    public final void releaseFocusAndLocks() {
        if (this.audioFocusState != 0 && this.audioManager.abandonAudioFocus(this) == 1)
            this.audioFocusState = 0;

        final BecomingNoisyReceiver receiver = this.becomingNoisyReceiver;
        if (receiver.registered) {
            receiver.context.unregisterReceiver(receiver);
            receiver.registered = false;
        }

        if (this.wifiLock.isHeld())
            this.wifiLock.release();

        if (this.wakeLock.isHeld())
            this.wakeLock.release();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                final PlaybackQueue queue   = (PlaybackQueue) msg.obj;
                final int startIndex        = msg.arg2;
                // An arg1 of 1 asks for audio focus. Without it, or when focus is refused, the
                // queue is prepared paused, with no locks or receiver taken.
                final boolean needFocus     = msg.arg1 == 1;
                final MediaPlayerImpl player = this.player;
                boolean playWhenReady         = false;
                if (needFocus && this.requestAudioFocusGranted()) {
                    final BecomingNoisyReceiver receiver = this.becomingNoisyReceiver;
                    if (!receiver.registered) {
                        receiver.context.registerReceiver(
                                receiver, BecomingNoisyReceiver.INTENT_FILTER, null, receiver.handler);
                        receiver.registered = true;
                    }

                    if (this.wifiLock.isHeld() == false)
                        this.wifiLock.acquire();

                    if (this.wakeLock.isHeld() == false)
                        this.wakeLock.acquire();

                    player.setVolume(1.f);
                    playWhenReady = true;
                }

                String.format("prepare: queueProvider = %s, playWhenReady = %b", queue, playWhenReady);
                // Any seek requested before preparation is dropped, and the queue manager is
                // prepared from the index carried in arg2.
                player.pendingSeekPosition = -1L;
                player.playWhenReadyOnPrepare = playWhenReady;
                player.queueManager.prepare(queue, startIndex);
                return true;
            }
            case 2:
                this.startPlayback();
                return true;
            case 3:
                this.releaseResources();
                return true;
            case 4:
                // arg1 is +1 from skipToNext and -1 from skipToPrevious.
                this.player.seekByWindows(msg.arg1);
                return true;
            case 5:
                this.setPlaybackIndex(androidx.navigation.fragment.b_2.b(msg));
                return true;
            case 6:
                this.setRepeatMode(msg.arg1);
                return true;
            case 7:
                this.setShuffleMode(msg.arg1);
                return true;
            case 8: {
                // Stop releases focus, locks and receiver, stops the current item and sends
                // message 5 to the internal player. For seekable non-live items it also hands the
                // position to hg0.b and keeps it as savedPosition.
                this.releaseFocusAndLocks();
                final MediaPlayerImpl player = this.player;
                player.pendingSeekPosition = -1L;
                player.lastKnownPosition = player.getCurrentPosition();
                player.onItemStopped(player.currentItem);
                player.exoPlayer.internalPlayer.handler.sendEmptyMessage(5);
                if (player.seekable && !player.isLive) {
                    hg0.b(player.playerContext, player.currentItemId, player.lastKnownPosition);
                    player.savedPosition = player.lastKnownPosition;
                }
                return true;
            }
            case 9:
                this.destroyPlayer();
                return true;
            case 10:
                this.handleAudioFocusChange(msg.arg1);
                return true;
            case 11: {
                // Performs the same steps as message 8, but only when the player is not playing,
                // so an active session is left untouched.
                final int ps = this.player.playbackState;
                final boolean isPlaying = (ps == 2 || ps == 3 || ps == 4)
                        && this.player.playWhenReady;
                if (isPlaying == false) {
                    this.releaseFocusAndLocks();
                    final MediaPlayerImpl player = this.player;
                    player.pendingSeekPosition = -1L;
                    player.lastKnownPosition = player.getCurrentPosition();
                    player.onItemStopped(player.currentItem);
                    player.exoPlayer.internalPlayer.handler.sendEmptyMessage(5);
                    if (player.seekable && !player.isLive) {
                        hg0.b(player.playerContext, player.currentItemId, player.lastKnownPosition);
                        player.savedPosition = player.lastKnownPosition;
                    }
                }

                return true;
            }
            case 12:
                this.handleSeekToPosition(androidx.navigation.fragment.b_2.b(msg));
                return true;
            case 13: {
                final PlaybackQueue queue = (PlaybackQueue) msg.obj;
                // Re-prepares the given queue at arg1 without touching focus, locks,
                // play-when-ready or a pending seek.
                this.player.queueManager.prepare(queue, msg.arg1);
                return true;
            }
            case 14: {
                // Forwards the position to the queue handler as message 2 instead of seeking the
                // player directly.
                final long targetPosition = androidx.navigation.fragment.b_2.b(msg);
                final Message obtained    = this.player.queueManager.handler
                        .obtainMessage(2);

                androidx.navigation.fragment.b_2.e(obtained, targetPosition);
                obtained.sendToTarget();
                return true;
            }
            case 15: {
                // The incoming Pair holds a Long and an Integer. They are unboxed and re-boxed
                // into a fresh Pair for queue message 3, which also carries the position.
                final Pair pair         = (Pair) msg.obj;
                final long position     = androidx.navigation.fragment.b_2.b(msg);
                final long longValue    = (Long) pair.first;
                final int intValue      = (Integer) pair.second;

                final Message obtained = this.player.queueManager.handler
                                .obtainMessage(3);

                androidx.navigation.fragment.b_2.e(obtained, position);
                obtained.obj = Pair.create(longValue, intValue);
                obtained.sendToTarget();
                return true;
            }
            case 16: {
                final Surface surface = (Surface) msg.obj;
                this.setVideoSurface(surface);
                return true;
            }
            case 17: {
                final int flags              = msg.arg1;
                final MediaPlayerImpl player = this.player;
                // The player's own index is used while set; -1 means none, so the queue's current
                // index is used instead. Example: playingIndex 4 sends 4, and playingIndex -1 with
                // queue index 2 sends 2.
                final int currentIndex = player.playingIndex != -1
                        ? player.playingIndex : player.queueManager.getCurrentIndex();
                final Message obtained = player.queueManager.handler
                           .obtainMessage(6, currentIndex, flags);

                obtained.sendToTarget();
                return true;
            }
            case 18: {
                this.restorePlaybackState();
                return true;
            }
            case 19: {
                // The event branches from here to 32 run on the caller's looper and pass this
                // controller to each listener. Here arg2 carries the new state from
                // onPlaybackStateChanged; the old state in arg1 is not forwarded.
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onPlaybackStateChanged(this, msg.arg2);

                return true;
            }
            case 20:
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onQueueChanged(this);

                return true;
            case 21: {
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onBufferingStateChanged(this, msg.arg1 == 1);

                return true;
            }
            case 22: {
                // The pair holds the old and the new queue item from onPlaybackIndexChanged, and
                // listeners receive only the new one.
                final Pair playback = (Pair) msg.obj;
                for (final PlaybackEvents.Listener listener : this.listeners) {
                    final PlaybackPositionSource oldPlaybackSource = (PlaybackPositionSource) playback.first;
                    listener.onCurrentItemChanged(this, (PlaybackPositionSource) playback.second);
                }

                return true;
            }
            case 23: {
                final List list = (List) msg.obj;
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onQueueItemsChanged(this, list);

                return true;
            }
            case 24: {
                for (final PlaybackEvents.Listener listen : this.listeners) {
                    ((Integer) msg.obj).intValue();
                    listen.onRepeatModeChanged(this);
                }
                return true;
            }
            case 25: {
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onShuffleModeChanged(this);

                return true;
            }
            case 26: {
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onSeekProcessed(this);

                return true;
            }
            case 27: {
                for (final PlaybackEvents.Listener listen : this.listeners)
                    listen.onItemChanged(this, (PlaybackPositionSource) msg.obj);

                return true;
            }
            case 28: {
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onItemSeeked(this, (PlaybackPositionSource) msg.obj,
                            androidx.navigation.fragment.b_2.b(msg));

                return true;
            }
            case 29: {
                for (final PlaybackEvents.Listener listener : this.listeners)
                    ((Float) msg.obj).floatValue();

                return true;
            }
            case 30: {
                for (final PlaybackEvents.Listener listener : this.listeners) {}
                return true;
            }
            case 31: {
                final ExtraDataException exception = (ExtraDataException) msg.obj;
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onPlaybackInfoChanged(this, exception);

                return true;
            }
            case 32: {
                for (final PlaybackEvents.Listener listener : this.listeners)
                    listener.onPlaybackStateRestored(this);

                return true;
            }
            case 33: {
                final Pair listener = (Pair) msg.obj;
                // A null pair is ignored, so clearing the source has to go through calling
                // setListener directly.
                if (listener != null)
                    this.setListener((PlaybackSource) listener.first, (Handler) listener.second);

                return true;
            }
            case 34: {
                this.setTrackSelection((MediaTrackInfo) msg.obj);
                return true;
            }
            case 35: {
                // Replaces the player's loader with whatever object arrives, null included.
                this.player.mediaLoader = (MediaLoader) msg.obj;
                return true;
            }
            default:
                // Unknown numbers return false, so the Handler falls back to its own
                // handleMessage.
                return false;
        }
    }

    /**
     * Posts message 1 with arg1 set to 1 and the provider as obj. The worker then requests audio
     * focus and, if it is granted, prepares the queue set to play.
     */
    @Override
    public final void prepare(CatalogPlaybackQueueItemProvider catalogItemProvider) {
        final boolean playWhenReady = true;
        final Object[] format =
                new Object[]{ catalogItemProvider, playWhenReady };

        String.format("prepare: provider = %s, playWhenReady = %b", format);

        final Message msg = this.workerHandler.obtainMessage(
                1, 1, (playWhenReady ? 1 : 0), catalogItemProvider
        );

        msg.sendToTarget();
    }

    /**
     * Resolves both indices to queue items on the calling thread. It then posts them as one pair
     * in message 22, so listeners see the change on the event thread.
     */
    @Override
    public final void onPlaybackIndexChanged(Player player, int oldIndex, int newIndex) {
        String.format("onPlaybackIndexChanged: %d → %d", oldIndex, newIndex);
        final MediaPlayerImpl impl = (MediaPlayerImpl) player;
        final Pair playback = Pair.create(
                impl.queueManager.getItem(oldIndex),
                impl.queueManager.getItem(newIndex)
        );

        final Message obtained = this.eventHandler
                        .obtainMessage(22, playback);

        obtained.sendToTarget();
    }

    @Override
    public final boolean isPlaying() {
        return this.getPlaybackState() == 1;
    }

    /**
     * For a seekable, non-live item the target is clamped to the range from 0 to the duration.
     * With a duration of 180000, a request of 200000 becomes 180000 and -500 becomes 0. The start
     * and clamped target go to the player's event handler as message 14 before the seek within the
     * current window. Otherwise the position is kept as pending only while nothing is prepared,
     * and a prepared live or unseekable item ignores the request.
     */
    public final void handleSeekToPosition(long position) {
        final MediaPlayerImpl self = this.player;
        String.format("seekToPosition: %d", position);

        if (self.seekable && self.isLive == false) {
            final long target = Math.max(0L, Math.min(position, self.exoPlayer.getDuration()));
            final long startPosition = self.seekStartPosition = self.exoPlayer.getCurrentPosition();

            self.seekTargetPosition = target;
            self.eventHandler
                    .obtainMessage(14, Pair
                    .create(startPosition, self.seekTargetPosition))
                    .sendToTarget();
            self.exoPlayer.seekTo(
                    self.exoPlayer.getCurrentWindowIndex(), target
            );

        } else if (self.preparedCount == 0)
            self.pendingSeekPosition = position;
    }

    /**
     * Builds one message per renderer of track type 2. The array is sized by videoRendererCount,
     * so that count must equal the number of such renderers. When a different surface was already
     * set, including a switch to null, the calling thread waits until the renderers have processed
     * the change. With no previous surface, or the same one again, the messages are sent without
     * waiting.
     */
    public final void setVideoSurface(Surface surface) {
        final MediaPlayerImpl player = this.player;
        final int length = player.renderers.length;
        final ExoPlayer.ExoPlayerMessage[] messages =
                new ExoPlayer.ExoPlayerMessage[player.videoRendererCount];
        boolean interrupted = false;
        int count = 0;
        for (int i = 0; i < length; i++) {
            final Renderer renderer = player.renderers[i];
            if (renderer.getTrackType() == 2) {
                messages[count] = new ExoPlayer.ExoPlayerMessage(renderer, 1, surface);
                count++;
            }
        }

        final Surface current = player.surface;
        if (current != null && current != surface) {
            // replacing a surface: wait until the renderers have applied it
            final PlaybackThread internalPlayer = player.exoPlayer.internalPlayer;
            synchronized (internalPlayer) {
                if (!internalPlayer.released) {
                    // The message takes the next id from messagesSent, and the loop waits until
                    // messagesProcessed passes it. Example: with messagesSent at 7 the id is 7,
                    // and the wait ends once messagesProcessed reaches 8. A released internal
                    // player skips the send and the wait.
                    final int messageId = internalPlayer.messagesSent++;
                    internalPlayer.handler.obtainMessage(11, messages).sendToTarget();
                    while (internalPlayer.messagesProcessed <= messageId) {
                        try {
                            internalPlayer.wait();
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                    if (interrupted)
                        Thread.currentThread().interrupt();
                }
            }
        } else {
            player.exoPlayer.sendMessages(messages);
        }
        player.surface = surface;
    }

    /**
     * Works on the renderer of track type 3 and does nothing until the selector has mapped tracks.
     * A non-null track re-enables that renderer if needed and pins an override to the first group
     * holding a format whose id, parsed as an integer, equals trackId. If no group matches,
     * nothing changes. A null track disables the renderer instead. Every actual change calls
     * invalidate so the selector chooses tracks again.
     */
    public final void setTrackSelection(MediaTrackInfo trackInfo) {
        final MediaPlayerImpl player = this.player;
        final TrackSelector trackSelector = player.trackSelector;
        final MappingSelector.MappedTracks mappedTracks = trackSelector.mappedTracks;
        if (mappedTracks == null)
            return;

        // index of the text renderer
        int rendererIndex = 0;
        while (true) {
            final Renderer[] renderers = player.exoPlayer.renderers;
            if (rendererIndex >= renderers.length) {
                rendererIndex = -1;
                break;
            }
            if (3 == renderers[rendererIndex].getTrackType())
                break;

            rendererIndex++;
        }

        final SparseBooleanArray disabledRenderers = trackSelector.disabledRenderers;
        if (trackInfo != null) {
            if (rendererIndex == -1)
                return;

            final TrackGroupArray groups = mappedTracks.trackGroups[rendererIndex];
            int groupIndex = -1;
            search:
            for (int i = 0; i < groups.length; i++) {
                final TrackGroup group = groups.groups[i];
                for (int j = 0; j < group.length; j++) {
                    // parseInt throws NumberFormatException for a format id that is not a decimal
                    // integer, and the exception leaves this method.
                    if (trackInfo.trackId == Integer.parseInt(group.formats[j].id)) {
                        groupIndex = i;
                        break search;
                    }
                }
            }

            if (groupIndex >= 0) {
                if (disabledRenderers.get(rendererIndex)) {
                    disabledRenderers.put(rendererIndex, false);
                    trackSelector.invalidate();
                }

                final MappingSelector.Override override =
                        new MappingSelector.Override(new FixedSelection.Factory(), groupIndex, 0);
                final SparseArray<Map<TrackGroupArray, MappingSelector.Override>> overrides =
                        trackSelector.overrides;
                Map<TrackGroupArray, MappingSelector.Override> map = overrides.get(rendererIndex);
                if (map == null) {
                    map = new HashMap<>();
                    overrides.put(rendererIndex, map);
                }

                // An equal override already stored for these groups returns early, so an unchanged
                // choice triggers no reselection.
                if (map.containsKey(groups) && ObjectUtil.areEqual(map.get(groups), override))
                    return;

                map.put(groups, override);
                trackSelector.invalidate();
            }
            return;
        }

        // Already disabled, so the method returns without invalidating.
        if (disabledRenderers.get(rendererIndex))
            return;

        disabledRenderers.put(rendererIndex, true);
        trackSelector.invalidate();
    }

    /**
     * Drops any pending message 17 on the previous handler, then stores the source. The new
     * handler calls back into the player on the given handler's looper, else the current thread's
     * looper, else the player's event looper. A null source also sets the handler to null.
     */
    public final void setListener(PlaybackSource playbackSource, Handler handler) {
        final MediaPlayerImpl player = this.player;
        final Handler previous = player.sourceHandler;
        if (previous != null)
            previous.removeMessages(17);

        player.playbackSource = playbackSource;
        player.sourceHandler = playbackSource == null ? null
                : handler == null
                ? Looper.myLooper() == null
                        ? new Handler(player.eventHandler.getLooper(), player)
                        : new Handler(Looper.myLooper(), player)
                : new Handler(handler.getLooper(), player);
    }

    /**
     * Closes the queue manager's condition, sends message 9 to the queue handler and blocks up to
     * 2000 ms for the condition to be opened. After a timeout it carries on with whatever the
     * queue holds. It then reads the properties file under the cache's player directory: an int
     * that must be 1, then the item id, the position and the save time in milliseconds. The
     * position is kept only if the id matches the current item.
     */
    public final void restorePlaybackState() {
        final MediaPlayerImpl player = this.player;
        final PlaybackQueueManager queueManager = player.queueManager;
        final ConditionVariable queueReady = queueManager.readyCondition;
        queueReady.close();
        queueManager.handler.obtainMessage(9).sendToTarget();

        queueReady.block(2000L);

        final long itemId = queueManager.getItemId(queueManager.getCurrentIndex());
        long savedPosition = -1L;
        if (itemId != -1L) {
            final PlayerContext playerContext = (PlayerContext) player.playerContext;
            File directory = new File(playerContext.context.getCacheDir(), "player");
            // A directory that is missing and cannot be created becomes null, which skips reading.
            if (!directory.exists() && !directory.mkdirs())
                directory = null;

            if (directory != null && directory.canWrite()) {
                final AtomicFile file = new AtomicFile(new File(directory, "properties"));
                ObjectInputStream stream = null;
                try {
                    stream = new ObjectInputStream(file.openRead());
                    // Any value other than 1 skips the rest of the file, and an IOException is
                    // swallowed, so both leave savedPosition at -1.
                    if (stream.readInt() == 1) {
                        final long storedId = stream.readLong();
                        if (storedId != itemId) {
                            String.format("invalid id: %d", storedId);
                        } else {
                            final long position = stream.readLong();
                            // Example: saved 11 hours ago gives 39600000 ms, within the limit, so
                            // the position is used. Saved 13 hours ago gives 46800000, so the
                            // result stays -1.
                            final long savedAt = stream.readLong();
                            // saved state expires after 12 hours
                            if (System.currentTimeMillis() - savedAt <= 43200000L)
                                savedPosition = position;
                        }
                    }
                } catch (IOException e) {
                    // no usable saved state
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {}
                    }
                }
            }
        }

        player.savedPosition = savedPosition;
        this.eventHandler
                .obtainMessage(32)
                .sendToTarget();
        // Opened only after savedPosition is set and message 32 is posted, so a thread blocked on
        // readyCondition sees the restored value.
        this.readyCondition.open();
    }

    /**
     * Does nothing without audio focus. With focus it takes the receiver and both locks and sets
     * full volume. It then resumes a prepared player or, if nothing is prepared and the queue
     * holds items, prepares the current item flagged to play. With focus but an empty queue, the
     * locks and receiver stay held until a later release step.
     */
    public final void startPlayback() {
        if (this.requestAudioFocusGranted()) {
            final BecomingNoisyReceiver receiver = this.becomingNoisyReceiver;
            if (!receiver.registered) {
                receiver.context.registerReceiver(
                        receiver, BecomingNoisyReceiver.INTENT_FILTER, null, receiver.handler);
                receiver.registered = true;
            }

            if (this.wifiLock.isHeld() == false)
                this.wifiLock.acquire();

            if (this.wakeLock.isHeld() == false)
                this.wakeLock.acquire();

            this.player.setVolume(1.f);
            final MediaPlayerImpl player = this.player;
            if (player.preparedCount > 0) {
                if (player.playWhenReady == false)
                    player.exoPlayer.setPlayWhenReady(true);

            } else {
                final PlaybackQueueManager queueManager = player.queueManager;
                final int itemCount;
                synchronized (queueManager) {
                    // The item count is read under the queue manager's lock.
                    itemCount = queueManager.items.count;
                }
                if (itemCount > 0) {
                    player.playWhenReadyOnPrepare = true;
                    player.prepareCurrentItem();
                }
            }
        }
    }

    /**
     * Finds the queue position of item id; an unknown id does nothing. The player counts as
     * prepared when it has a playing index and its state is not 1. In that case the jump is a seek
     * to that window. Otherwise the queue's current index, item id and item are updated directly,
     * and messages 4 (old and new index) and 6 (item count) go to the player's event handler.
     * Landing on the current index changes nothing.
     */
    public final void setPlaybackIndex(long id) {
        final MediaPlayerImpl self = this.player;
        final PlaybackQueueManager queueManager = self.queueManager;

        final int windowIndex;
        synchronized (queueManager) {
            windowIndex = queueManager.items.indexOf(id);
        }
        if (windowIndex != -1) {
            String.format("setPlaybackIndex: %d", windowIndex);
            final boolean prepared = self.playingIndex != -1 && self.playbackState != 1;
            final int currentIndex = prepared
                    ? self.playingIndex : self.queueManager.getCurrentIndex();

            int index = self.queueManager.getPlayableIndex(windowIndex);
            // An unplayable target is replaced by a neighbour, stepping forward for a positive
            // difference and backward for a negative one.
            if (self.queueManager.isPlayable(index) == false) {
                // Example: with the current index 3, an unplayable target 5 gives direction 2, so
                // the next playable index is taken. An unplayable target 1 gives -2, so the
                // previous one is taken.
                final int direction = windowIndex - currentIndex;
                if (direction > 0)
                    index = self.queueManager.getNextPlayableIndex(index);
                else if (direction < 0)
                    index = self.queueManager.getPreviousPlayableIndex(index);
            }

            if (index != currentIndex && index != -1) {
                if (prepared) {
                    self.lastKnownPosition = self.getCurrentPosition();
                    self.exoPlayer.seekTo(index, -9223372036854775807L);
                } else {
                    self.queueManager.setCurrentIndex(index);
                    self.currentItemId = self.queueManager.getItemId(index);
                    self.currentItem = self.queueManager.getItem(index);
                    self.eventHandler.obtainMessage(4, currentIndex, index)
                            .sendToTarget();
                    self.eventHandler.obtainMessage(6,
                            self.queueManager.getItemCount()).sendToTarget();
                }

                // A pending seek is cleared only when the index actually changes.
                self.pendingSeekPosition = -1L;
            }
        }
    }

    /**
     * Collapses the player's internal state. States 2, 3 or 4 give 1 when set to play and 2 when
     * not, and anything else gives 0. Example: state 3 with playWhenReady false returns 2.
     */
    @Override
    public final int getPlaybackState() {
        final int ps = this.player.playbackState;
        return ps != 2 && ps != 3 && ps != 4 ? 0 : this.player.playWhenReady ? 1 : 2;
    }

    /**
     * Guarded by canModify like setShuffleMode. The queue handler always receives message 4 with
     * the raw mode. The player keeps 1 or 2 as they are and maps anything else to 0, and is sent
     * message 12 only on a change; mode 7, for instance, becomes 0.
     */
    public final void setRepeatMode(int repeatMode) {
        final MediaPlayerImpl player = this.player;
        final PlaybackQueueManager queueManager = player.queueManager;
        if (queueManager.canModify()) {
            queueManager.modificationTracker.onModified();
            queueManager.handler.obtainMessage(4, repeatMode, 0).sendToTarget();

            final int playerRepeatMode = repeatMode == 1 ? 1 : repeatMode == 2 ? 2 : 0;
            final ExoPlayerImpl exoPlayer = player.exoPlayer;
            if (exoPlayer.repeatMode != playerRepeatMode) {
                exoPlayer.repeatMode = playerRepeatMode;
                exoPlayer.internalPlayer.handler.obtainMessage(12, playerRepeatMode, 0).sendToTarget();
                for (final Object listener : exoPlayer.listeners) {}
            }
        }
    }

    @Override
    public final void play() {
        // Message 2 runs startPlayback on the worker thread.
        this.workerHandler.sendEmptyMessage(2);
    }

    /**
     * Requests focus unless the state is already 1, so a ducked or transiently lost state asks
     * again. From API 26 the request is AUDIOFOCUS_GAIN with media usage, music content and the
     * music stream, and focus changes arrive on the worker handler. Older versions use the
     * stream-based call. Only a granted result (1) sets state 1; any other result sets 0.
     */
    public final boolean requestAudioFocusGranted() {
        if (this.audioFocusState != 1) {
            final int result;
            if (Build.VERSION.SDK_INT >= 26) {
                final AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(1)
                        .setContentType(2)
                        .setLegacyStreamType(3)
                        .build();
                result = this.audioManager.requestAudioFocus(new AudioFocusRequest.Builder(1)
                        .setAudioAttributes(attributes)
                        .setOnAudioFocusChangeListener(this, this.workerHandler)
                        .build());
            } else {
                result = this.audioManager.requestAudioFocus(this, 3, 1);
            }

            this.audioFocusState = result == 1 ? 1 : 0;
        }

        return this.audioFocusState == 1;
    }

    /**
     * Like the other player callbacks below, this only posts to the event handler, so listeners
     * run later on the event looper rather than inside this callback.
     */
    @Override
    public final void onQueueChanged() {
        this.eventHandler
                .obtainMessage(20)
                .sendToTarget();
    }

    @Override
    public final void onShuffleModeChanged(int shuffleMode) {
        this.eventHandler
                .obtainMessage(25, shuffleMode, 0)
                .sendToTarget();
    }

    @Override
    public final void onQueueItemsChanged(List list) {
        this.eventHandler
                .obtainMessage(23, list)
                .sendToTarget();
    }

    @Override
    public final void onBufferingStateChanged(boolean buffering) {
        String.format("onBufferingStateChanged: %b", buffering);
        // The flag travels as arg1, 1 for buffering and 0 otherwise.
        this.eventHandler
                .obtainMessage(21, buffering ? 1 : 0, 0)
                .sendToTarget();
    }

    @Override
    public final void onSeekProcessed(int value) {
        this.eventHandler
                .obtainMessage(26, value, 0)
                .sendToTarget();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode, int value, int extra) {
        // repeatMode and value travel as arg1 and arg2, and extra is boxed as obj.
        this.eventHandler
                .obtainMessage(24, repeatMode, value, Integer.valueOf(extra))
                .sendToTarget();
    }

    @Override
    public final void skipToNext() {
        // arg1 +1 moves one window forward through seekByWindows.
        this.workerHandler
                .obtainMessage(4, 1, 0)
                .sendToTarget();
    }

    @Override
    public final void seekToPosition(long position) {
        String.format("seekToPosition: %d", position);
        // Posts message 12 carrying the position. The clamp and the seek happen in
        // handleSeekToPosition on the worker thread.
        final Message obtained = this.workerHandler.obtainMessage(12);
        androidx.navigation.fragment.b_2.e(obtained, position);
        obtained.sendToTarget();
    }

    @Override
    public final void onItemSeeked(PlaybackPositionSource item, long position) {
        // Posted as message 28, with the item as obj and the position travelling with the message.
        final Message obtained =  this.eventHandler
                                      .obtainMessage(28, item);

        androidx.navigation.fragment.b_2.e(obtained, position);
        obtained.sendToTarget();
    }

    @Override
    public final void onPositionChanged(Player player, long position) {}

    @Override
    public final void onVolumeChanged(int currentChannelPosition,
            int newChannelPosition, float newVolume) {
        this.eventHandler
                .obtainMessage(29, currentChannelPosition, newChannelPosition, Float.valueOf(newVolume))
                .sendToTarget();
    }

    /**
     * Read directly on the calling thread rather than through the worker, and returned unchanged,
     * -1 included.
     */
    @Override
    public final long getCurrentPosition() {
        final long position = this.player.getCurrentPosition();
        if (position == -1L)
            return -1L;

        return position;
    }

    @Override
    public final long getDuration() {
        final long duration = this.player.getDuration();
        if (duration == -1L)
            return -1L;

        return duration;
    }

    @Override
    public final void skipToPrevious() {
        // arg1 -1 moves one window back through seekByWindows.
        this.workerHandler
                .obtainMessage(4, -1, 0)
                .sendToTarget();
    }

    @Override
    public final void onItemChanged(PlaybackPositionSource expectedPlayback) {
        this.eventHandler
                .obtainMessage(27, expectedPlayback)
                .sendToTarget();
    }

    @Override
    public final void onPlaybackInfoChanged(Player player, ExtraDataException preselected) {
        this.eventHandler
                .obtainMessage(31, preselected)
                .sendToTarget();
    }

    @Override
    public final void onCuesChanged(Player player, List<Cue> cues) {}

    @Override
    public final void onTracksChanged(Set trackInfoSet) {
        this.eventHandler
            .obtainMessage(30, trackInfoSet)
            .sendToTarget();
    }

    @Override
    public final void onBufferedPositionChanged(Player player,
            long bufferedPosition, long duration) {}

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus changes are re-posted as message 10, so handleAudioFocusChange runs on the worker
        // thread in order with other commands.
        this.workerHandler
                .obtainMessage(10, focusChange, 0)
                .sendToTarget();
    }

    @Override
    public final void pause() {
        // Message 3 runs releaseResources, which pauses but keeps audio focus.
        this.workerHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onPlaybackStateChanged(
            Player player,
            int oldState,
            int newState) {
        // States 0, 1 and 2 are labelled stopped, playing and paused for the formatted text; any
        // other value gets an empty label.
        final Object[] objects = new Object[2];
        String newStateName = "";
        objects[0] = oldState != 0 ? oldState != 1 ? oldState != 2 ? "" : "PAUSED" : "PLAYING" : "STOPPED";
        if (newState != 0) {
            if (newState != 1) {
                if (newState == 2)
                    newStateName = "PAUSED";
            } else {
                newStateName = "PLAYING";
            }
        } else {
            newStateName = "STOPPED";
        }
        objects[1] = newStateName;

        String.format("onPlaybackStateChanged: %s → %s", objects);
        // A move to state 0 releases focus, locks and receiver at once on the calling thread,
        // before message 19 is posted.
        if (newState == 0)
            this.releaseFocusAndLocks();

        this.eventHandler
                .obtainMessage(
                        19,
                        oldState,
                        newState
                )
                .sendToTarget();
    }

    @Override
    public final void release() {
        // Teardown runs as message 9 through destroyPlayer, after which the worker handles no
        // further commands.
        this.workerHandler.sendEmptyMessage(9);
    }

    @Override
    public final void stop() {
        // Message 8 stops the current item but keeps the queue.
        this.workerHandler.sendEmptyMessage(8);
    }

}
