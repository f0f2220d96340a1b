/*
 * Timer with a readable time, per-tick callback, stop, and ticker flow.
 */
package app.download2;

public interface PlaybackTimer {
    long getTime();
    void onTick(long now);
    void stop();

    DownloadedMediaFlow getTicker();
}
