/*
 * Builds an OnboardingFlowViewModel whose only dependency, the AnalyticsTracker, is resolved from
 * the Koin scope and passed as analyticsManager.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.register.callbacks.OnboardingFlowViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SubscriptionViewModelDefinition : (Scope, ParametersHolder) -> OnboardingFlowViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): OnboardingFlowViewModel {
        val analyticsTracker = scope.get<AnalyticsTracker>()

        return OnboardingFlowViewModel(
            analyticsManager = analyticsTracker
        )
    }
}
