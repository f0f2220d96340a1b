package app.di2

import analytics2.AnalyticsTracker
import app.parcel.LinkingViewModel

/**
 * Builds LinkingViewModel with the AnalyticsTracker as its only dependency; params is unused.
 */
object ConsentViewModelDefinition : (qw.b_2, nw.a_2) -> LinkingViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): LinkingViewModel {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return LinkingViewModel(
            analyticsTracker = analyticsTracker
        )
    }
}
