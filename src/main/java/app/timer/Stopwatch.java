/*
 * Measures elapsed milliseconds on a monotonic clock; start, resume and reset change the fields
 * that getElapsedTime combines.
 */
package app.timer;

public final class Stopwatch {
    public long accumulatedTime;
    public Long lastResumeTime;
    public Long pauseTime;
    public Long startTime;

    /**
     * Returns -1 before start or after reset. Otherwise it returns accumulatedTime, minus any
     * pause still in progress, plus resume-or-now minus startTime; for example, a start at 1000
     * read at 1250 gives 250.
     */
    public final long getElapsedTime(boolean z2) {
        long now = now();
        Long l = this.startTime;
        if (l == null) {
            return -1;
        }
        long longValue = l.longValue();
        // Passing true runs resume first; resume calls back here with lastResumeTime already set,
        // so the recursion stops after one level.
        if (z2 && this.lastResumeTime == null) {
            resume();
        }
        Long l2 = this.pauseTime;
        Long l3 = this.lastResumeTime;
        long longValue2 = (this.accumulatedTime - (l2 == null ? 0 : now - l2.longValue())) + ((l3 == null ? now : l3.longValue()) - longValue);
        return longValue2;
    }

    public final void start() {
        this.startTime = Long.valueOf(now());
        this.lastResumeTime = null;
        this.accumulatedTime = 0;
    }

    public final long resume() {
        if (this.pauseTime != null) {
            // Time spent paused is taken off accumulatedTime; for example, a pause at 2000 resumed
            // at 2300 deducts 300.
            this.accumulatedTime = this.accumulatedTime - (now() - this.pauseTime.longValue());
            this.pauseTime = null;
        }
        this.lastResumeTime = Long.valueOf(now());
        return getElapsedTime(true);
    }

    public static long now() {
        return System.nanoTime() / 1000000;
    }

    public final void reset() {
        this.startTime = null;
        this.lastResumeTime = null;
        this.pauseTime = null;
        this.accumulatedTime = 0;
    }
}
