/*
 * On each timer tick, matches the adapter's paused flag to what the underlying MediaPlayer
 * reports. It then compares how far the view model's position moved since the previous tick with
 * the time read from the tracker's stopwatch. Movement below half that time, above twice it, or in
 * between leads to different actions: a state change, a new playback request, or cancelling a
 * request or signalling seek readiness. Which of these runs depends on the tracker's resume and
 * seek switches. The tracker's stopwatch and lastPosition carry state from one tick to the next.
 */
package app.playback3;

import android.media.MediaPlayer;

import bi.PlayerFlags;
import app.player.MediaPlayerAdapter;
import app.player.MediaPlayerImpl;
import app.timer.RepeatingTimer;
import app.timer.Stopwatch;

import java.util.HashMap;

public final class PlaybackTicker implements RepeatingTimer.TickListener {

    public final TrackerBase owner;

    public PlaybackTicker(TrackerBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(long dt) {
        // The owner must be a MediaPlayerAdapter.Tracker whose adapter is a MediaPlayerImpl,
        // otherwise these casts throw ClassCastException.
        MediaPlayerAdapter.Tracker tracker = (MediaPlayerAdapter.Tracker) this.owner;
        MediaPlayerAdapter player = tracker.adapter;
        MediaPlayerImpl impl = (MediaPlayerImpl) player;

        boolean playing = false;
        // Any exception from isPlaying leaves playing false, so the block below treats the player
        // as stopped.
        try {
            playing = ((MediaPlayer) impl.mediaPlayer).isPlaying();
        } catch (Exception e) {
            // a player in an invalid state counts as not playing
        }

        // Flags are only matched for a prepared, enabled player. onPlaying fires when it plays
        // while flagged paused, and onPaused fires when it is stopped while not flagged paused.
        if (player.prepared) {
            PlayerFlags playerFlags = player.flags;
            if (playerFlags.enabled) {
                if (playing) {
                    // check resume playback
                    if (playerFlags.paused) {
                        PlaybackViewModel.onPlaying(player);
                    }
                } else if (!playerFlags.paused) {
                    PlaybackViewModel.onPaused(player);
                }
            }
        }

        Stopwatch stopwatch = tracker.stopwatch;
        // ms is read before the stopwatch is started again, and it is the time window this tick
        // compares the position change against.
        long ms = stopwatch.resume();
        stopwatch.start();

        // Example: ms = 1000 gives a window of 500 to 2000. Moving from lastPosition 10.0 s to pos
        // 11.2 s gives dp = 1200, which lands in the middle branch.
        double minPlayback = ms * .5;
        double maxPlayback = ms * 2.0;

        PlaybackViewModel vm = tracker.viewModel;
        Double pos = vm.getPositionSeconds();
        if (pos == null) {
            pos = 0D;
        }
        // Seconds are scaled to milliseconds to match ms, and abs makes a backward jump count the
        // same as a forward one.
        double dp = Math.abs(tracker.lastPosition - pos) * 1e3;

        PlayerFlags vmFlags = vm.flags;

        boolean resume = tracker.resumeEnabled;
        boolean seek = tracker.seekEnabled;

        if (dp < minPlayback) { // playback is laggy/stalled
            if (seek) {
                // A lastPosition of 0 never triggers this, nor does a paused or buffering view
                // model.
                if (tracker.lastPosition > 0 && !vmFlags.paused && !vmFlags.buffering) {
                    PlaybackViewModel.setState(vm, 2);
                }
            }
        } else if (dp > maxPlayback) { // position jumped further than the elapsed time
            if (resume) {
                // The view model must be a PlaybackController or the cast below throws, and
                // requestPlayback receives a new empty map.
                if (tracker.lastPosition > 0) {
                    ((PlaybackController) vm).requestPlayback(new HashMap<>(), true);
                }
            }
        } else {
            if (resume && vmFlags.buffering) { // was buffering, but it's now playing back
                PlaybackController.cancelRequest((PlaybackController) vm);
            } else if (seek && vmFlags.ready) {
                PlaybackViewModel.onSeekReady(vm);
            }
        }

        // set/update last position
        tracker.lastPosition = pos;
    }
}
