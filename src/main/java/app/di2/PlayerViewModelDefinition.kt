/*
 * Wraps the scope's AnalyticsTracker in a new AnalyticsPresenter, passed as analyticsManager;
 * nothing is read from params.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PlayerViewModelDefinition : (Scope, ParametersHolder) -> AnalyticsPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsPresenter {
        val analyticsTracker = scope.get<AnalyticsTracker>()

        return AnalyticsPresenter(
            analyticsManager = analyticsTracker
        )
    }
}
