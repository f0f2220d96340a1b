/*
 * Internal Koin definition, visible only within its Kotlin module, that builds an
 * OnboardingStateViewModel around the AnalyticsTracker resolved from the scope.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.register.callbacks.OnboardingStateViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HomeViewModelDefinition : (Scope, ParametersHolder) -> OnboardingStateViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): OnboardingStateViewModel {
        val analyticsTracker = scope.get<AnalyticsTracker>()

        return OnboardingStateViewModel(
            analyticsManager = analyticsTracker
        )
    }
}
