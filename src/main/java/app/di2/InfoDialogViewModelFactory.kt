/*
 * Gives Koin an InfoDialogViewModel whose only dependency, the AnalyticsTracker, is resolved from
 * the requesting scope on each call.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.ui2.InfoDialogViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object InfoDialogViewModelFactory : (Scope, ParametersHolder) -> InfoDialogViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): InfoDialogViewModel {
        return InfoDialogViewModel(p1.get<AnalyticsTracker>())
    }
}
