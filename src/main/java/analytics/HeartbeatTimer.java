/*
 * Forwards each repeating-timer tick to the owning analytics object's sendBeat, passing along the
 * elapsed time it received.
 */
package analytics;

import app.timer.RepeatingTimer;

public final class HeartbeatTimer implements RepeatingTimer.TickListener {
    public final YouboraAnalytics owner;

    public HeartbeatTimer(YouboraAnalytics youboraAnalytics) {
        this.owner = youboraAnalytics;
    }

    @Override
    public final void onTick(long diffTime) {
        this.owner.sendBeat(diffTime);
    }
}
