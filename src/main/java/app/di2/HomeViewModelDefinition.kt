package app.di2

import analytics2.AnalyticsTracker
import app.register.callbacks.OnboardingStateViewModel

/**
 * Builds OnboardingStateViewModel from the AnalyticsTracker only; params is ignored.
 */
object HomeViewModelDefinition : (qw.b_2, nw.a_2) -> OnboardingStateViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): OnboardingStateViewModel {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return OnboardingStateViewModel(
            analyticsTracker = analyticsTracker
        )
    }
}
