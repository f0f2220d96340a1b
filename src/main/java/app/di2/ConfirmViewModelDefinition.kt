package app.di2

import analytics2.AnalyticsTracker
import app.state.ConfirmViewModel

object ConfirmViewModelDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        // AnalyticsTracker is the only argument; params is unused.
        return ConfirmViewModel(scope.a(null, AnalyticsTracker::class, null))
    }
}
