/*
 * When deactivated, copies the configured ping and beat periods from seconds into the owner's two
 * timers as millisecond intervals. For example, a pingSeconds of 5 gives an interval of 5000.
 * Unboxing a null period throws NullPointerException.
 */
package analytics;

import app.transform.TransformBase;

public final class TimeoutConfigurer implements TransformBase.Listener {
    public final YouboraAnalytics owner;

    public TimeoutConfigurer(YouboraAnalytics youboraAnalytics) {
        this.owner = youboraAnalytics;
    }

    @Override
    public final void onDeactivated() {
        YouboraAnalytics youboraAnalytics = this.owner;
        youboraAnalytics.session.getClass();
        youboraAnalytics.pingTimer.interval = (long) (youboraAnalytics.config.timings.pingSeconds.intValue() * 1000);
        youboraAnalytics.session.getClass();
        youboraAnalytics.beatTimer.interval = (long) (youboraAnalytics.config.timings.beatSeconds.intValue() * 1000);
    }
}
