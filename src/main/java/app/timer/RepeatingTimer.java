/*
 * Calls its listeners at a fixed interval on a Handler, passing the milliseconds measured since
 * the previous tick or since start. start schedules tickRunnable, tick notifies the listeners and
 * reschedules itself while running is true, and stop clears running and removes the pending post.
 */
package app.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class RepeatingTimer {
    public final ArrayList<TickListener> listeners;
    public long intervalMillis;
    public final Handler handler;
    public final Stopwatch stopwatch;
    public final Runnable tickRunnable;
    public boolean running;

    public interface TickListener {
        void onTick(long elapsedMillis);
    }

    public RepeatingTimer(TickListener listener, long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.listeners = new ArrayList<>(1);
        // new Handler() needs a Looper on the calling thread, so a thread without one falls back
        // to the main looper.
        Handler loopThread = Looper.myLooper() == null ? null : new Handler();
        this.handler = loopThread == null ? new Handler(Looper.getMainLooper()) : loopThread;
        this.stopwatch = new Stopwatch();
        // One Runnable instance is kept so that removeCallbacks in stop matches the object that
        // was posted.
        this.tickRunnable = this::tick;
        this.listeners.add(listener);
    }

    public final void start() {
        if (!this.running) {
            this.running = true;
            this.stopwatch.start();
            this.handler.postDelayed(this.tickRunnable, this.intervalMillis);
            Log2.Logger.debug("Timer started: every " + intervalMillis + " ms");
        }
    }

    /** Each tick hands the listeners the time since the last one, then schedules the next. */
    private void tick() {
        long elapsed = this.stopwatch.getElapsedTime(false);
        for (TickListener listener : this.listeners) {
            listener.onTick(elapsed);
        }
        // If a listener called stop during onTick, running is already false and no further tick is
        // posted.
        if (this.running) {
            this.stopwatch.start();
            this.handler.postDelayed(this.tickRunnable, this.intervalMillis);
        }
    }

    public final void stop() {
        if (this.running) {
            this.running = false;
            this.handler.removeCallbacks(this.tickRunnable);
        }
    }
}
