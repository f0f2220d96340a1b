/*
 * Koin factory body that resolves an AnalyticsTracker from the scope and wraps it in a new
 * PrivacyPolicyViewModel, passed as analyticsManager, on each invoke call.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.register.callbacks.PrivacyPolicyViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AlertsViewModelDefinition : (Scope, ParametersHolder) -> PrivacyPolicyViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PrivacyPolicyViewModel {
        val analyticsTracker = scope.get<AnalyticsTracker>()

        return PrivacyPolicyViewModel(
            analyticsManager = analyticsTracker
        )
    }
}
