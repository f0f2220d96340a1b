package app.di2

import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsPresenter

/**
 * Builds AnalyticsPresenter with only the AnalyticsTracker; params is unused.
 */
object PlayerViewModelDefinition : (qw.b_2, nw.a_2) -> AnalyticsPresenter {
    override fun invoke(scope: qw.b_2, params: nw.a_2): AnalyticsPresenter {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return AnalyticsPresenter(
            analyticsTracker = analyticsTracker
        )
    }
}
