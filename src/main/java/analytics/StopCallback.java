/*
 * On a timer tick, resets the owner's state, stops its inactivity timer and then stops the
 * session, passing null, in that order.
 */
package analytics;

import app.timer.RepeatingTimer;

public final class StopCallback implements RepeatingTimer.TickListener {
    public final YouboraAnalytics owner;

    public StopCallback(YouboraAnalytics y) {
        this.owner = y;
    }

    @Override
    public final void onTick(long diffTime) {
        YouboraAnalytics y = this.owner;
        y.resetState();
        y.inactivityTimer.stop();
        YouboraAnalytics.stopSession(y, null);
    }
}
