/*
 * Resolves an AnalyticsTracker and a PreferencesManager from the Koin scope and passes both, by
 * name, into a new QuaveRexViewModel on each call.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.clicks.QuaveRexViewModel
import app.feed.PreferencesManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds QuaveRexViewModel, passing the PreferencesManager as highlightedNewsUiModel
 * alongside the AnalyticsTracker.
 */
object SearchViewModelDefinition : (Scope, ParametersHolder) -> QuaveRexViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): QuaveRexViewModel {
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val favoritesUi = scope.get<PreferencesManager>()

        // The PreferencesManager held in favoritesUi is given as the argument named
        // getSharedPreferences.
        return QuaveRexViewModel(
            analyticsManager = analyticsTracker,
            getSharedPreferences = favoritesUi
        )
    }
}
