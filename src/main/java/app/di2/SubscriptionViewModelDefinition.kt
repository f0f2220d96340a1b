package app.di2

import analytics2.AnalyticsTracker
import app.register.callbacks.OnboardingFlowViewModel

/**
 * Builds OnboardingFlowViewModel from the AnalyticsTracker alone; nothing is read from params.
 */
object SubscriptionViewModelDefinition : (qw.b_2, nw.a_2) -> OnboardingFlowViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): OnboardingFlowViewModel {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return OnboardingFlowViewModel(
            analyticsTracker = analyticsTracker
        )
    }
}
