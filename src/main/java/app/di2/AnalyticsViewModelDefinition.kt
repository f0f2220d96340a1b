/*
 * Builds the AnalyticsViewModel for Koin, passing it the AnalyticsTracker resolved from the
 * requesting scope.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.ui.clicks2.AnalyticsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AnalyticsViewModelDefinition : (Scope, ParametersHolder) -> AnalyticsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsViewModel {
        // Koin's get throws if no AnalyticsTracker definition is found.
        return AnalyticsViewModel(scope.get<AnalyticsTracker>())
    }
}
