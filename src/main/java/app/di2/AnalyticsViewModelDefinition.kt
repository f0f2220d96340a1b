package app.di2

import analytics2.AnalyticsTracker
import app.ui.clicks2.AnalyticsViewModel

object AnalyticsViewModelDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // AnalyticsTracker is the only argument; params is unused.
        return AnalyticsViewModel(scope.a(null, AnalyticsTracker::class, null))
    }
}
