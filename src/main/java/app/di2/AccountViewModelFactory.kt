/*
 * Builds an AnalyticsViewModel for Koin. It resolves the analytics tracker and the preferences
 * manager from the given scope and passes them to the constructor by name.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.home.viewmodel.AnalyticsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AccountViewModelFactory : (Scope, ParametersHolder) -> AnalyticsViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AnalyticsViewModel {
        return AnalyticsViewModel(
            analyticsManager = scope.get<AnalyticsTracker>(),
            getSharedPreferences = scope.get<PreferencesManager>()
        )
    }
}
