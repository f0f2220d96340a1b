package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.home.viewmodel.AnalyticsViewModel

/**
 * Returns AnalyticsViewModel, built from the AnalyticsTracker and PreferencesManager in the scope.
 */
object AccountViewModelFactory : (qw.b_2, nw.a_2) -> AnalyticsViewModel {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): AnalyticsViewModel {
        return AnalyticsViewModel(
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null),
            preferencesManager = scope.a(null, PreferencesManager::class, null)
        )
    }
}
