/*
 * Koin factory body that resolves the AnalyticsTracker and hands it to a new ViewModelAdapter
 * through the am parameter.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.viewmodel.ViewModelAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FavoritesViewModelDefinition : (Scope, ParametersHolder) -> ViewModelAdapter {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModelAdapter {
        val analyticsTracker = scope.get<AnalyticsTracker>()

        return ViewModelAdapter(
            am = analyticsTracker
        )
    }
}
