// Stand-in for the Triton Digital mobile SDK's stream and on-demand player (not served here), under
// the name the app's code gives it. It plays no audio: play() connects and reports playing, then the
// position counts the time spent playing; pause() holds it and seekTo moves it. A station
// (station_mount) is live and not seekable; a stream_url is seekable, and has a length: a local file's
// at 128 kbit/s, or DEFAULT_DURATION_MS for media it cannot measure (over the network). When the
// position reaches the length, the media ends: the state becomes 200 (completed).
package app.sbm;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;

public class MediaPlayer2 extends BasePlayer {

    /** Info code sent once playing: the duration is known (its value is the extra). */
    public static final int INFO_DURATION_CHANGED = 273;

    /** Length of on-demand media whose file it cannot measure: half a minute. */
    public static final int DEFAULT_DURATION_MS = 30_000;

    private long playedMs;
    private long startedAt = -1;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::complete;

    public MediaPlayer2(Context context, Bundle settings) {
        super(context, settings);
        duration = isSeekable() ? measure(settings.getString("stream_url")) : -1;
    }

    public void play() {
        if (getState() == 203 || getState() == 204) return;
        if (playedMs >= duration && duration > 0) playedMs = 0;
        notifyState(201);
        startedAt = SystemClock.elapsedRealtime();
        notifyState(203);
        notifyInfo(INFO_DURATION_CHANGED, getDuration());
        scheduleEnd();
    }

    public void pause() {
        if (getState() != 203) return;
        hold();
        notifyState(206);
    }

    /** Moves the position of seekable media to [position] milliseconds. */
    public void seekTo(int position) {
        if (!isSeekable()) return;
        playedMs = Math.min(position, duration);
        if (startedAt >= 0) startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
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

    /** In milliseconds; -1 for a live station. */
    public int getDuration() {
        return duration;
    }

    /** Milliseconds played. */
    public int getPosition() {
        long now = startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt;
        return (int) (playedMs + now);
    }

    private void hold() {
        handler.removeCallbacks(end);
        if (startedAt >= 0) playedMs += SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
    }

    /** While playing, the end comes when the rest of the media has played. */
    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (startedAt >= 0 && duration > 0) handler.postDelayed(end, Math.max(0, duration - getPosition()));
    }

    private void complete() {
        hold();
        playedMs = duration;
        notifyState(200);
    }

    private static int measure(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        File file = path == null || url.startsWith("http") ? null : new File(path);
        if (file == null || !file.isFile()) return DEFAULT_DURATION_MS;
        return (int) Math.max(1, file.length() * 8 / 128);
    }
}
