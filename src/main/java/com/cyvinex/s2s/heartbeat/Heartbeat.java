package com.cyvinex.s2s.heartbeat;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amazon.device.ads.z_2;

import java.util.Arrays;
import java.util.Objects;

/**
 * Schedules heartbeats on the main looper: one-off timeouts at the cumulative configured
 * intervals, then a repeating interval of the last value, until stop or the configured maximum.
 */
public class Heartbeat {
    private final IHeartbeatCallback buildHeartbeat;
    /**
     * Config intervals are multiplied by this to give millisecond delays, e.g. 10 becomes 10000.
     */
    protected Long milliseconds = 1000L;
    private final HeartbeatSettings heartbeatConfig;
    private int heartbeatNumber = 0;
    /**
     * Pending one-off timeout handlers; start replaces the array and stop empties it.
     */
    private Handler[] timeouts = new Handler[0];
    /**
     * Non-null only while the repeating interval runs; observeTime stops re-posting once stop sets
     * it to null.
     */
    private Handler heartbeatInterval;

    public Heartbeat(IHeartbeatCallback IHeartbeatCallback, HeartbeatSettings heartbeatSettings) {
        this.buildHeartbeat = IHeartbeatCallback;
        this.heartbeatConfig = heartbeatSettings;
    }

    private void completeAndObserve(IHeartbeatCallback callback, Long interval) {
        callback.onCompletion();
        observeTime(callback, interval);
    }

    /**
     * Emits one heartbeat at once, then repeats every interval; interval arrives in config units
     * and is converted to milliseconds here.
     */
    private void startInterval(Long interval) {
        this.buildHeartbeatEvent(this);
        IHeartbeatCallback callback = new HeartbeatTick(this);

        this.setInterval(callback, interval * this.milliseconds);
    }

    private void dispatchTick() {
        this.buildHeartbeatEvent(this);
    }

    /**
     * The onTick() method is responsible for triggering each tick on every interval that the user defined on the configuration.
     * All that this method needs to do is to call buildHeartbeatEvent method.
     */
    private void onTick() {
        this.buildHeartbeatEvent(this);
    }

    /**
     * Method that calls {@link this#dispatchTick()} method which is triggered every pre-defined interval.
     */
    public static void dispatchTickFor(Heartbeat heartbeat) {
        heartbeat.dispatchTick();
    }

    /**
     * Method that calls {@link this#startInterval(Long)} method, for the bound heartbeat instance.
     */
    public static void startIntervalFor(Heartbeat heartbeat, Long interval) {
        heartbeat.startInterval(interval);
    }

    /**
     * Method that calls {@link this#onTick()} method from the bound heartbeat instance.
     */
    public static void onTickFor(Heartbeat heartbeat) {
        heartbeat.onTick();
    }

    /**
     * Stops the heartbeat once the maximum is reached; otherwise counts the heartbeat and notifies the callback.
     */
    public void buildHeartbeatEvent(Heartbeat self) {
        // At the limit it stops instead of counting, so the callback sees at most maximum
        // heartbeats.
        if (self.isMaxHeartbeatReached()) {
            self.stop();
            return;
        }

        ++self.heartbeatNumber;
        self.buildHeartbeat.onCompletion();
    }

    /**
     * Returns 0 when disabled or when no intervals are configured.
     */
    public Long getMaxHeartbeatInterval() {
        long maxInterval = 0;

        if (this.isHeartbeatEnabled()) {
            Long[] intervals = this.heartbeatConfig.interval;
            if (intervals.length > 0) {
                for (Long interval : intervals) {
                    if (interval > maxInterval) {
                        maxInterval = interval;
                    }
                }
            }
        }

        return maxInterval;
    }

    public boolean isHeartbeatActive() {
        return this.heartbeatInterval != null;
    }

    public boolean isHeartbeatEnabled() {
        return this.heartbeatConfig.enabled;
    }

   public boolean isMaxHeartbeatReached() {
        // A maximum of 0 means no limit.
        return this.heartbeatConfig.maximum != 0 && this.heartbeatNumber >= this.heartbeatConfig.maximum;
   }

    /**
     * This method acts as a timeout that will call the {@link this#completeAndObserve(IHeartbeatCallback, Long)} method executing the callback provided
     * and restarting the time interval.
     * @param callback a {@link IHeartbeatCallback} callback responsible for initiating the logic
     * @param interval an interval to restart the timeout
     */
    public void observeTime(IHeartbeatCallback callback, Long interval) {
        Handler intervalHandler = this.heartbeatInterval;

        // A null handler means stop has run, so the chain of re-posted callbacks ends here.
        if (intervalHandler == null) {
            return;
        }

        // Each run posts the next one, so ticks repeat every interval milliseconds until stop.
        intervalHandler.postDelayed(() -> completeAndObserve(callback, interval), interval);
    }

    /**
     * This method creates a {@link Heartbeat} interval and associates with it a given callback().
     *
     * @param callback a {@link IHeartbeatCallback} which is executed every time the interval elapses
     * @param interval the time interval that will be used to call the {@link #observeTime(IHeartbeatCallback, Long)} method
     *                 which is a {@link Long} type value
     */
    public void setInterval(IHeartbeatCallback callback, Long interval) {
        // Must be assigned before observeTime, which returns early without a handler.
        this.heartbeatInterval = new Handler(Looper.getMainLooper());
        this.observeTime(callback, interval);
    }

    /**
     * This method is a secondary timer which is triggered only once, executing the given CallBackObj logic
     * @param callBackObj the callback to execute
     * @param delay the delay in milliseconds
     * @return the handler the callback was posted to
     */
    public Handler setTimeout(IHeartbeatCallback callBackObj, Long delay) {
        // delay is in milliseconds on the uptime clock, which does not advance during deep sleep.
        Handler handler = new Handler(Looper.getMainLooper());
        Objects.requireNonNull(callBackObj);
        handler.postAtTime(new z_2(callBackObj, 1), SystemClock.uptimeMillis() + delay);
        return handler;
    }

    /**
     * Starts the instantiated heartbeat by calling this function. An internal timeout will be created to call
     * the logic that starts the interval responsible to initiate the heartbeat.
     */
    public void start() {
        // Clearing first makes a second start restart the schedule rather than run two at once.
        this.stop();

        if (this.isHeartbeatEnabled()) {
            Long[] intervals = this.heartbeatConfig.interval;
            if (intervals.length >= 1) {
                this.heartbeatNumber = 0;
                Long[] localIntervals = intervals.clone();
                Long lastValue = localIntervals[localIntervals.length - 1];

                long accumulative = 0;
                // Example: intervals {5, 10, 30} give one-off heartbeats at 5 s and 15 s, then at
                // 45 s the repeating interval starts, emitting at once and every 30 s after.
                Handler[] localTimeouts = Arrays.copyOf(this.timeouts, localIntervals.length + 1);

                // Schedules one-off heartbeats at the accumulated intervals; the last timeout
                // starts the repeating interval.
                for (int i = 0; i < localIntervals.length - 1; i++) {
                    accumulative += localIntervals[i];
                    localTimeouts[i] = this.setTimeout(new AnalyticsRegistrar(this),
                            accumulative * this.milliseconds);
                }

                accumulative += lastValue;
                // Only the last slot is used for this timeout; the slot before it stays null,
                // which stop skips. With one interval, this is the only timeout scheduled.
                localTimeouts[localTimeouts.length - 1] = this.setTimeout(new TimeoutCallback(0, this, lastValue),accumulative * this.milliseconds);
                this.timeouts = localTimeouts;
            }
        }
    }

    /**
     * Stops the heartbeat. This method is also responsible to clear the interval, removes all current timeouts and restarts them into a fresh array of timeouts
     */
    public void stop() {
        Handler[] timeouts = this.timeouts;

        for (Handler timeout : timeouts) {
            if (timeout != null) {
                timeout.removeMessages(0);
            }
        }

        if (this.heartbeatInterval != null) {
            this.heartbeatInterval.removeMessages(0);
            this.heartbeatInterval = null;
        }

        this.timeouts = new Handler[0];
    }
}
