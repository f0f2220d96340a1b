package app.di2

import analytics2.AnalyticsTracker
import app.register.callbacks.PrivacyPolicyViewModel

/**
 * Builds PrivacyPolicyViewModel from the AnalyticsTracker only; params is unused.
 */
object AlertsViewModelDefinition : (qw.b_2, nw.a_2) -> PrivacyPolicyViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): PrivacyPolicyViewModel {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return PrivacyPolicyViewModel(
            analyticsTracker = analyticsTracker
        )
    }
}
