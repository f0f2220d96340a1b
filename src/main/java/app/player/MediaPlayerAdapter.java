/*
 * Bridges Android MediaPlayer callbacks to the shared playback-reporting core. Prepared,
 * completion and error events become AdapterCore start, stop and error notifications, but only
 * while a session exists. A 100 ms RepeatingTimer drives PlaybackTickListener, which reports start
 * and join from the live position. The prepared flag gates duration reads, and the last error pair
 * suppresses repeated error reports. The wrapped player is reached by casting this to
 * MediaPlayerImpl, so concrete instances must be that class.
 */
package app.player;

import android.media.MediaPlayer;

import java.util.Map;

import app.playback3.AdapterCore;
import app.playback3.PlaybackAdapter;
import app.playback3.PlaybackMonitor;
import app.playbackstate.PlaybackFlags;
import app.timer.Log2;
import app.timer.RepeatingTimer;

/**
 * A {@link PlaybackAdapter} for {@link MediaPlayer}.
 */
public abstract class MediaPlayerAdapter<PlayerT> extends PlaybackAdapter<PlayerT> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Polling timer for PlaybackTickListener. initSession creates a fresh one, and so does
     * onPrepared before join. load and onError stop it.
     */
    public RepeatingTimer timer = null;
    /**
     * Set only by onPrepared. load clears it for the next item.
     */
    public boolean prepared;
    /**
     * Last reported error extra and code, both null until the first report. onError compares them
     * to skip repeats.
     */
    public Integer lastErrorExtra = null;
    public Integer lastErrorCode = null;

    @Override
    public final void stopTimer() {
        if (timer != null) {
            this.timer.stop();
        }
    }

    @Override
    public final Double getDurationSeconds() {
        int durationMillis = 0;
        if (prepared) {
            // The wrapped player is held by the base adapter.
            AdapterCore core = (MediaPlayerImpl) this;
            try {
                durationMillis = ((MediaPlayer) core.player).getDuration();
            } catch (Exception ignored) {
            }
        }
        Double duration = prepared ? ((double) durationMillis) / 1000.0 : 0.0;
        // Not prepared, a failed read and zero or negative durations all return null. For example,
        // 2500 ms gives 2.5.
        if (duration <= 0) {
            return null;
        }

        return duration;
    }

    @Override
    public final Double getPositionSeconds() {
        AdapterCore core = (MediaPlayerImpl) this;
        int positionMillis = 0;
        try {
            positionMillis = ((MediaPlayer) core.player).getCurrentPosition();
        } catch (Exception ignored) {
        }
        // A failed read leaves 0, so this returns 0.0 rather than null. For example, 1234 ms gives
        // 1.234.
        return ((double) positionMillis) / 1000.;
    }

    public MediaPlayerAdapter(PlayerT player) {
        super(player);
        // The tick timer starts at construction, before any prepare.
        initSession();
        prepared = false;
    }

    @Override
    public final String getPlayerName() {
        return "MediaPlayer";
    }

    @Override
    public final String getVersion() {
        return "6.7.1" + "-" + "MediaPlayer";
    }

    @Override
    public final void initSession() {
        monitor = new PlaybackMonitor(this) {
        };
        // Each tick, every 100 ms, checks position and playing state for start and join.
        timer = new RepeatingTimer(new PlaybackTickListener(this), 100L);
        timer.start();
    }

    @Override
    public final void load(Map<String, String> params) {
        // Passes the base load a map with playhead -1. It then marks the player unprepared and
        // stops ticks until onPrepared restarts them.
        super.load(new PlayheadMap());
        prepared = false;
        stopTimer();
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Log2.LogLevel level = Log2.level;
        Log2.Logger.log("onCompetion");
        // Callbacks arriving with no session are logged and dropped. Otherwise completion ends the
        // view through notifyStop.
        if (session == null) {
            Log2.Logger.log("onCompletion called but no session is active, ignoring event");
            return;
        }
        AdapterCore.notifyStop(this);
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log2.LogLevel level = Log2.level;
        Log2.Logger.log("onError");
        if (session == null) {
            Log2.Logger.log("onError called but no session is active, ignoring event");
        } else if (lastErrorExtra == null || lastErrorCode != null && lastErrorExtra != extra && lastErrorCode != what) {
            String message = "Media Error Unknown";

            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED: // -1010
                    message = "Media Error unsupported";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED: // -1007
                    message = "Media Error Malformed";
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: // 200
                    message = "Media Error Not valid for progressive playback";
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED: // 100
                    message = "Media Error server died";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT: // -110
                    message = "Media Error timed out";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO: // -1004
                    message = "Media Error IO";
                    break;
            }

            // An unknown error with extra 0 before start returns at once. Nothing is reported or
            // recorded, and the timer keeps running.
            if (!flags.started && MediaPlayer.MEDIA_ERROR_UNKNOWN == what && 0 == extra) {
                return false;
            }
            AdapterCore.notifyError(this, message, Integer.toString(extra), "");
            // Only a timeout also sends a stop after the error.
            if (MediaPlayer.MEDIA_ERROR_TIMED_OUT == what) {
                AdapterCore.notifyStop(this);
            }
            // Recorded after reporting, so an identical later error is suppressed.
            lastErrorExtra = extra;
            lastErrorCode = what;
        }

        // Every path except the early return above reaches this, so ticks end after an ignored or
        // reported error.
        if (timer != null) {
            timer.stop();
        }

        // Returning false leaves the error unhandled for MediaPlayer, which then calls its
        // completion listener.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        PlaybackFlags playbackFlags = flags;
        Log2.LogLevel level = Log2.level;
        Log2.Logger.log("onPrepared");
        if (session == null) {
            Log2.Logger.log("onPrepared called but no session is active, ignoring event");
        } else {
            prepared = true;
            try {
                // A prepare after start ends the old view before notifyStart, so the new source is
                // reported as a fresh start.
                if (playbackFlags.started) {
                    AdapterCore.notifyStop(this);
                }
                AdapterCore.notifyStart(this);

                // A new timer is created only before join. Once joined, the field is left as it
                // is.
                if (!playbackFlags.joined) {
                    timer = new RepeatingTimer(new PlaybackTickListener(this), 100L);
                    this.timer.start();
                }
            } catch (Exception e) {
                // Exceptions from the core calls are logged here instead of propagating back to
                // MediaPlayer.
                Log2.logException(e);
            }
        }
    }
}
