// Stand-in for the Triton Digital mobile SDK's stream and on-demand player (not served here), under
// the name the app's code gives it. It plays no audio: play() connects and reports playing, then the
// position counts the time spent playing; pause() holds it and seekTo moves it. A station
// (station_mount) is live and not seekable; a stream_url is seekable.
package app.sbm;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

public class MediaPlayer2 extends BasePlayer {

    /** Info code sent once playing: the duration is known (its value is the extra). */
    public static final int INFO_DURATION_CHANGED = 273;

    private long playedMs;
    private long startedAt = -1;

    public MediaPlayer2(Context context, Bundle settings) {
        super(context, settings);
    }

    public void play() {
        if (getState() == 203 || getState() == 204) return;
        notifyState(201);
        startedAt = SystemClock.elapsedRealtime();
        notifyState(203);
        notifyInfo(INFO_DURATION_CHANGED, getDuration());
    }

    public void pause() {
        if (getState() != 203) return;
        hold();
        notifyState(206);
    }

    /** Moves the position of seekable media to [position] milliseconds. */
    public void seekTo(int position) {
        if (!isSeekable()) return;
        playedMs = position;
        if (startedAt >= 0) startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (getState() == 204) return;
        hold();
        playedMs = 0;
        notifyState(205);
    }

    /** Ends the current media without completing it. */
    public void finish() {
        stop();
    }

    public void release() {
        hold();
        notifyState(204);
    }

    public boolean isPlaying() {
        return getState() == 203;
    }

    public boolean isSeekable() {
        return settings.getString("station_mount") == null;
    }

    /** In milliseconds; -1 for a live station, 0 for on-demand media of unknown length. */
    public int getDuration() {
        return isSeekable() ? 0 : -1;
    }

    /** Milliseconds played. */
    public int getPosition() {
        long now = startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt;
        return (int) (playedMs + now);
    }

    private void hold() {
        if (startedAt >= 0) playedMs += SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
    }
}
