/*
 * Per-tick check that turns the MediaPlayer's live state into start and join notifications for its
 * adapter. Position is read fresh for each comparison.
 */
package app.player;

import android.media.MediaPlayer;

import app.playback3.AdapterCore;
import app.playback3.PlaybackMonitor;
import app.timer.RepeatingTimer;

public final class PlaybackTickListener implements RepeatingTimer.TickListener {
    public final MediaPlayerAdapter player;

    @Override
    public final void onTick(long elapsed) {
        AdapterCore core = (MediaPlayerImpl) player;
        boolean playing = false;
        try {
            // A failing isPlaying read counts as not playing.
            playing = ((MediaPlayer) core.player).isPlaying();
        } catch (Exception ignored) {
        }
        if (player.getPositionSeconds() == null) {
            return;
        }
        // Any positive position while playing sends start, and this repeats on every such tick.
        if (player.getPositionSeconds() > 0 && playing) {
            AdapterCore.notifyStart(player);
        }
        // Join waits for position above 0.1 s after start, and is skipped while joined is set. For
        // example, 0.05 s waits and 0.3 s joins.
        if (player.getPositionSeconds() <= 0.1 || !player.flags.started || player.flags.joined) {
            return;
        }
        AdapterCore.notifyJoin(player);
        final PlaybackMonitor monitor = player.monitor;
        if (monitor != null) {
            // Resets the monitor's last position right after join.
            monitor.lastPosition = 0.0;
        }
    }

    public PlaybackTickListener(MediaPlayerAdapter player) {
        this.player = player;
    }
}
