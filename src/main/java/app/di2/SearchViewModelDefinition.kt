package app.di2

import analytics2.AnalyticsTracker
import app.clicks.QuaveRexViewModel
import app.feed.PreferencesManager

/**
 * Builds QuaveRexViewModel, passing the PreferencesManager as highlightedNewsUiModel
 * alongside the AnalyticsTracker.
 */
object SearchViewModelDefinition : (qw.b_2, nw.a_2) -> QuaveRexViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): QuaveRexViewModel {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker
        val favoritesUi = scope.a(null, PreferencesManager::class, null) as PreferencesManager

        return QuaveRexViewModel(
            analyticsTracker = analyticsTracker,
            highlightedNewsUiModel = favoritesUi
        )
    }
}
