/*
 * Constructs a ConfirmViewModel for Koin from the AnalyticsTracker in the requesting scope; the
 * parameters holder goes unused.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.state.ConfirmViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConfirmViewModelDefinition : (Scope, ParametersHolder) -> ConfirmViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfirmViewModel {
        return ConfirmViewModel(scope.get<AnalyticsTracker>())
    }
}
