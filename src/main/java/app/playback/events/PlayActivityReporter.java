/*
 * Turns player callbacks into play activity events and sends them out through a reporting service.
 * Each event is built in a PlayActivityEventBuilder: the player's dispatchToPeriod receives it for
 * a window, fillCommonFields and applyPositionTiming complete it, and sendEvent filters, adjusts
 * and wraps it in an Intent. Start records (playbackType 1) come from startRecord on entering
 * state 1 or after a track change while playing. End records (playbackType 0) come from report,
 * reportStop and jingle handling. Progress updates set the flags and position that onTrackChanged
 * later reads, and currentEvent keeps the last sent event for comparison.
 */
package app.playback.events;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import com.apple.android.music.playback.reporting.ReportingService;
import com.apple.android.music.playback.reporting.ReportingServiceApi26;

import androidx.core.app.JobIntentService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.playback.AppContext;
import app.playback.FileStorageProvider;
import app.playback.Player;
import app.playback.PlaybackController;
import app.playback.PlayerHost;
import media.playback.ExtraDataException;
import media.playback.PlaybackPositionSource;
import metadata.Cue;
import preferences.PreferenceHolder;

// Turns player callbacks into play activity events and hands them to the reporting service.
public final class PlayActivityReporter implements Player.Listener
{
    public final Context          context;
    public final String           packageName;
    public       String           appVersion;
    public final PlayerHost       host;
    /**
     * Set by onPlaybackProgress when progress is not near the item end; onTrackChanged then treats
     * the change as a skip and clears it.
     */
    public       boolean          seekPending      = false;
    /**
     * Last progress position, or elapsed time when progress is -1. It is used as the end position
     * of the outgoing track and reset to 0 after a skip.
     */
    public       long             positionMillis   = 0;
    /**
     * Base from SystemClock.elapsedRealtime, reset on entering state 1. It stands in for the
     * position when the player reports -1, and 0 means not yet set.
     */
    public       long             elapsedStartMillis;
    /**
     * Set when progress comes within 999 ms of the duration, so the next track change is reported
     * as a natural end with source 7.
     */
    public       boolean          trackEndPending  = false;
    /**
     * Start position of the span being recorded, copied into itemStartPosition by
     * fillCommonFields. onSeek sets it to the seek origin, and startRecord sets it to 0 or the
     * player position.
     */
    public       long             lastPosition     = 0L;
    /**
     * Set after onTrackChanged has sent a start record itself, so the following state-1 callback
     * does not send a second one.
     */
    public       boolean          ignoreNext       = false;
    /**
     * Data of the last jingle frame handled; the same data seen again is skipped.
     */
    public       byte[]           lastJingleHash;
    /**
     * Start record from startRecord, reused by reportStop as the stop event and then cleared.
     */
    public       PlayActivityEventBuilder lastStartRecord;
    /**
     * Copy of the last event sent. It decides whether a start opens a new container and lets
     * consecutive end events chain their positions.
     */
    public       PlayActivityEvent  currentEvent;
    /**
     * Builder used for jingle segments. Once set it is kept, so each new jingle starts where the
     * previous segment ended.
     */
    public       PlayActivityEventBuilder pendingRecord;

    public PlayActivityReporter(AppContext appContext) {
        this.context     = appContext.context;
        this.host        = appContext;
        this.packageName = context.getPackageName();

        // If the package lookup fails, appVersion stays null and events carry a null version.
        try {
            this.appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /**
     * Only item types 4 and 7 get their duration from the player, 0 for a live stream and
     * getDuration2 otherwise. All other types keep their earlier value, and a player that is not a
     * PlaybackController makes the cast throw.
     */
    public static void applyPositionTiming(Player player, PlayActivityEventBuilder event) {
        int type     = event.itemType;
        if (type == 4 || type == 7) {
            PlaybackController p = (PlaybackController) player;
            event.itemDuration  = p.isLive ? 0 : p.getDuration2();
        }
    }

    /**
     * Sets the fields shared by every event. The start position comes from lastPosition, with a
     * negative value clamped to 0 (-5 gives 0). The subscription flag is true for any non-zero
     * stored status. The package name and app version are copied from this reporter.
     */
    public final void fillCommonFields(PlayActivityEventBuilder builder) {
        long           lastPos = lastPosition;
        builder.itemStartPosition = Math.max(lastPos, 0L);
        builder.itemLyricsId      = null;

        // host is cast to FileStorageProvider, so the AppContext given to the constructor must
        // also be one.
        builder.subscriptionEnabled = ((FileStorageProvider) host).settings.preferences.getInt("subscription_status", 0) != 0;
        builder.isExplicit          = PreferenceHolder.getInstance(context).preferences.getBoolean("private_listening_enabled", false);

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager != null
                ? connectivityManager.getActiveNetworkInfo()
                : null;

        // The event counts as offline when there is no connectivity service, no active network, or
        // an active network that is not connected.
        builder.offline = networkInfo == null || !networkInfo.isConnected();

        String storeFront = "143441-1,31 t:music31";
        builder.storeFrontId = storeFront;

        builder.clientVersion = packageName;
        builder.clientId      = appVersion;
    };

    /**
     * Sends an end event for the given window, with eventType stored as playbackSource and endPos
     * as itemEndPosition. dispatchToPeriod runs before fillCommonFields and applyPositionTiming,
     * so values those two set replace any the player wrote to the same fields.
     */
    public final void report(Player player, int eventType, long endPos, int windowIndex) {
        // Any report clears ignoreNext, so it suppresses only a state-1 callback that comes before
        // the next report.
        ignoreNext = false;
        PlayActivityEventBuilder builder = new PlayActivityEventBuilder();
        builder.playbackType = 0;
        builder.itemEndPosition = endPos;

        builder.playbackSource = eventType;
        ((PlaybackController)player).dispatchToPeriod(builder, windowIndex);
        fillCommonFields(builder);
        applyPositionTiming(player, builder);
        sendEvent(builder);
    }

    // Sends the pending start record again, now as a stop event.
    public final void reportStop(Player player, long endPos, PlayActivityEventBuilder startEvent) {
        ignoreNext = false;

        // With no start record nothing is sent, but ignoreNext was already cleared.
        if(startEvent == null) return;

        startEvent.playbackType    = 0;
        startEvent.itemEndPosition = endPos;
        // The start builder object itself is reused, so fields from startRecord stay unless they
        // are overwritten here, and the event goes out with source 5.
        startEvent.playbackSource  = 5;
        fillCommonFields(startEvent);
        applyPositionTiming(player, startEvent);
        sendEvent(startEvent);
        // Cleared so that the same start record cannot be stopped twice.
        lastStartRecord = null;
    }

    @Override
    public void onPlaybackStart(Player player, long position) {
        int               windowIndex3 = ((PlaybackController) player).currentWindowIndex;
        this.report(player, 12, position, windowIndex3);
    }

    @Override
    public void onPlaybackError(Player player, ExtraDataException extraDataException) {
        int               windowIndex = ((PlaybackController) player).currentWindowIndex;
        // Errors are reported with source 10 and end position 0.
        this.report(player, 10, 0L, windowIndex);
    }

    @Override
    public void onSeek(Player player, long fromMs, long toMs) {
        // The seek origin becomes the start and the target becomes the end. For example, a seek
        // from 30000 to 90000 sends start 30000, end 90000 and source 13.
        lastPosition = fromMs;
        int               windowIndex = ((PlaybackController) player).currentWindowIndex;
        this.report(player, 13, toMs, windowIndex);
    }

    @Override
    public void onTrackChanged(Player player, int windowIndexFrom, int windowIndexTo) {
        // seekPending is checked before trackEndPending. After a skip, a move one window forward
        // reports source 2 and one back reports source 14, both for windowIndexFrom. A target of
        // -1 or a larger jump resends the start record as a stop. Example: 3 to 4 reports source 2
        // for window 3.
        if (this.seekPending) {
            if (windowIndexTo == -1) {
                reportStop(player, positionMillis, lastStartRecord);
            } else if (windowIndexTo == windowIndexFrom + 1) { // going forwards
                this.report(player, 2, positionMillis, windowIndexFrom);
            } else if (windowIndexTo == windowIndexFrom - 1) { // going backwards
                this.report(player, 14, positionMillis, windowIndexFrom);
            } else {
                reportStop(player, positionMillis, lastStartRecord);
            }
            this.seekPending = false;
            this.positionMillis = 0;
        } else if (!this.trackEndPending) {
            reportStop(player, positionMillis, lastStartRecord);
        } else {
            this.report(player, 7, this.positionMillis, windowIndexFrom);
            this.trackEndPending = false;
        }
        int     playbackState;
        boolean playWhenReady;
        playbackState = ((PlaybackController) player).playbackState;
        playWhenReady = ((PlaybackController) player).playWhenReady;
        // If the player is still playing, the new item's start record is sent right away with
        // start 0, and ignoreNext blocks a duplicate from the next state-1 callback.
        if (isPlaying(playbackState, playWhenReady)) {
            startRecord((PlaybackController) player, true);
            this.ignoreNext = true;
        }
    }

    /**
     * Synchronized so concurrent callers cannot interleave the read and the replacement of
     * currentEvent.
     */
    public final synchronized void sendEvent(PlayActivityEventBuilder builder) {
        int eventType = builder.playbackType;

        long        subscriptionId = builder.itemSubscriptionId;
        long        purchaseId     = builder.itemPurchaseId;
        String      lyricsId       = builder.itemLyricsId;
        String      stationId      = builder.stationId;

        // Events with no subscription id, purchase id, lyrics id or station id are dropped without
        // touching currentEvent.
        if (subscriptionId == 0L && purchaseId == 0L && lyricsId == null && stationId == null) {
            return;
        }

        // container id: adam id, else playlist global id, else station id
        long        adamId = builder.containerAdamId;
        String      uniqueId;
        if(adamId != 0L) {
            uniqueId = String.valueOf(adamId);
        } else {
            uniqueId = builder.playlistGlobalId;
            if(uniqueId == null) {
                uniqueId = builder.stationId;
                if(uniqueId == null)
                    uniqueId = null;
            }
        }

        // The same key is worked out for the previously sent event.
        String    prevUniqueId;
        if(this.currentEvent != null) {
            long        aid = this.currentEvent.containerAdamId;
            if(aid != 0L) {
                prevUniqueId = String.valueOf(aid);
            } else {
                prevUniqueId = this.currentEvent.playlistGlobalId;
                if(prevUniqueId == null) {
                    prevUniqueId = this.currentEvent.stationId;
                    if(prevUniqueId == null) {
                        prevUniqueId = null;
                    }
                }
            }
        } else {
            prevUniqueId = null;
        }
        // A start gets playbackMode 1 when it has a container key and there is no previous key or
        // it differs. For example, previous adam id 100 and new 200 sets it, while two starts in
        // container 100 do not.
        if (builder.playbackType == 1 && uniqueId != null && (this.currentEvent == null || prevUniqueId == null || !prevUniqueId.equals(uniqueId))) {
            builder.playbackMode = 1;
        }
        // Type 9 events lose their container, station, item and request ids, persistent id and
        // timestamp. They keep only a length: positions 5000 to 2000 become start 0 and end 3000,
        // by absolute difference.
        if (builder.itemType == 9) {
            builder.itemSubscriptionId = 0L;
            builder.containerAdamId = 0L;
            builder.containerType = 0;
            builder.itemType = 9;
            builder.stationId = null;
            builder.stationHash = null;
            builder.playlistVersionHash = null;
            builder.itemCloudId = 0L;
            builder.playlistCloudId = 0L;
            builder.containerCloudAlbumId = null;
            builder.featureName = null;
            builder.requestId = null;
            builder.playbackSource = 0;
            long        endPos     = builder.itemEndPosition;
            long        startPos   = builder.itemStartPosition;
            long effectiveDuration = Math.abs(endPos - startPos);
            builder.itemStartPosition = 0L;
            builder.itemEndPosition = effectiveDuration;
            builder.persistentId = 0L;
            builder.timestamp = 0L;
        }
        // Consecutive end events are chained, so this event starts where the previous one ended,
        // overriding fillCommonFields.
        if (builder.playbackType == 0 && this.currentEvent != null && this.currentEvent.playbackType == 0) {
            builder.itemStartPosition = this.currentEvent.itemEndPosition;
        }
        // currentEvent is replaced before dispatch, and a separate PlayActivityEvent is built for
        // the Intent.
        this.currentEvent = new PlayActivityEvent(builder);
        Context  applicationContext = this.context.getApplicationContext();
        PlayActivityEvent event     = new PlayActivityEvent(builder);
        Intent   intent             = new Intent();

        intent.putExtra("playActivityEvent", event);
        intent.setAction("com.apple.android.music.playback.reporting.PLAY_ACTIVITY");

        // From API 26 the work is queued through JobIntentService with job id 1000. Older versions
        // start ReportingService directly with the same intent.
        if (Build.VERSION.SDK_INT >= 26) {
            int jobId = ReportingServiceApi26.JOB_ID;
            JobIntentService.enqueueWork(applicationContext, ReportingServiceApi26.class, 1000, intent);
            return;
        }
        intent.setClass(applicationContext, ReportingService.class);
        applicationContext.startService(intent);
    }

    /**
     * Entering state 1 sends a start record unless ignoreNext is set, then resets the elapsed
     * base. Going from state 1 to 2 sends an end event with source 3. A position of -1 is replaced
     * by the time since the base, so a base set 42000 ms earlier gives 42000.
     */
    @Override
    public void onPlayerStateChanged(Player player, int fromState, int newState) {
        long        currentPos;
        currentPos = ((PlaybackController) player).getCurrentPosition();
        if (newState == 1) {
            if (!this.ignoreNext) {
                startRecord((PlaybackController) player, false);
            }
            this.elapsedStartMillis = SystemClock.elapsedRealtime();
        } else if (newState == 2) {
            if (currentPos == -1L) {
                if (this.elapsedStartMillis == 0L) {
                    this.elapsedStartMillis = SystemClock.elapsedRealtime();
                }
                currentPos = SystemClock.elapsedRealtime() - this.elapsedStartMillis;
            }
            if (fromState == 1) {
                int           windowIndex2 = ((PlaybackController)player).currentWindowIndex;
                this.report(player, 3, currentPos, windowIndex2);
            }
        }
    }

    /**
     * Sends a start record for the current window and keeps it for a later stop. When microzed is
     * true the start is 0, otherwise it is the player position. lastPosition must be set before
     * fillCommonFields copies it, and there is no applyPositionTiming call, so the duration stays
     * as the player left it.
     */
    public final void startRecord(Player player, boolean microzed) {
        PlayActivityEventBuilder builder = new PlayActivityEventBuilder();
        builder.playbackType = 1;
        int windowIndex = ((PlaybackController) player).currentWindowIndex;
        ((PlaybackController) player).dispatchToPeriod(builder, windowIndex);

        lastPosition = microzed ? 0 : ((PlaybackController) player).getCurrentPosition();
        fillCommonFields(builder);
        this.lastStartRecord = builder;
        sendEvent(builder);
    }

    private boolean isPlaying(int playbackState, boolean playWhenReady) {
        // playing only in states 2, 3 or 4 with playWhenReady set
        if (playbackState == 2 || playbackState == 3 || playbackState == 4) {
            return playWhenReady;
        }
        return false;
    }
    /**
     * A positive duration within 999 ms of the progress sets trackEndPending, and any other update
     * sets seekPending; neither flag is cleared here. With duration 200000, progress 199500 marks
     * an end and 120000 marks a skip.
     */
    @Override public void onPlaybackProgress(PlaybackPositionSource prog, long progressMs) {
        long        position2 = prog.getItem().getDuration();
        if(position2 > 0L && Math.abs(progressMs - position2) < 999L) {
            this.trackEndPending = true;
        } else this.seekPending = true;

        if(progressMs == -1L) {
            if(this.elapsedStartMillis == 0L) {
                this.elapsedStartMillis = SystemClock.elapsedRealtime();
            }
            this.positionMillis = SystemClock.elapsedRealtime() - this.elapsedStartMillis;
        } else this.positionMillis = progressMs;
    }

    /**
     * The remaining callbacks play no part in reporting.
     */
    @Override public void onPlayerReset()                              { }
    @Override public void onCuesChanged(List cues)                     { }
    @Override public void onLoadingChanged(boolean isLoading)          { }
    @Override public void onTrackIdChanged(int trackId)                { }
    @Override public void onMediaLoadingChanged(int isLoadingMedia)    { }
    @Override public void onPartsChanged(int index, int soughtToPosition, int parts) { }
    @Override public void onProgressChanged(int userType, int duration, float progress) { }
    @Override public void onPositionSourceChanged(PlaybackPositionSource pos) { }
    @Override public void onAudioTracksChanged(Set audioTracks)        { }

    /**
     * Only PRIV frames with the jingle owner and new data are handled. Each one sends an item type
     * 7 end event, with the frame data as payload, covering the span from the previous segment end
     * to the current position. Live streams use the time since the elapsed base.
     */
    @Override
    public void onId3Frames(Player player, List<Cue> cues) {
        for (Cue cue : cues) {
            if (!"PRIV".equals(cue.getId()) || !"com.apple.radio.ping.jingle".equals(cue.getOwner())) continue;
            byte[] hash = cue.getData();
            if(Arrays.equals(lastJingleHash, hash)) continue;

            ((PlaybackController)player).getCurrentPosition();

            // The segment builder is the same object as lastStartRecord, so changes below also
            // alter that start record.
            if(lastStartRecord != null) {
                pendingRecord = lastStartRecord;
            }

            long pos;
            if(((PlaybackController)player).isLive) {
                pos = SystemClock.elapsedRealtime() - elapsedStartMillis;
            } else {
                pos = ((PlaybackController)player).getCurrentPosition();
            }

            if (pendingRecord != null) {
                pendingRecord.playbackType = 0;
                pendingRecord.payload = hash;
                pendingRecord.itemType = 7;
                pendingRecord.playbackSource = 0;
                long windowEnd = pendingRecord.itemEndPosition;
                // A negative end is clamped to 0. For example, a previous end of 45000 and
                // position 60000 give a segment from 45000 to 60000.
                if(windowEnd < 0) windowEnd = 0;
                pendingRecord.itemStartPosition = windowEnd;
                pendingRecord.itemEndPosition = pos;
                applyPositionTiming(player, pendingRecord);
                sendEvent(pendingRecord);
            }

            // Recorded even when no builder existed, so this frame is not handled again.
            lastJingleHash = hash;
        }
    }
}
