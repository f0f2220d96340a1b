package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.dialogs.LinkViewModel
import app.media2.PlayerController

/**
 * LinkViewModel gets PreferencesManager, PlayerController as mediaController, and
 * AnalyticsTracker, each looked up by type.
 */
object ContentViewModelFactory : (qw.b_2, nw.a_2) -> LinkViewModel {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): LinkViewModel {
        return LinkViewModel(
            preferencesManager = scope.a(null, PreferencesManager::class, null),
            mediaController = scope.a(null, PlayerController::class, null),
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null)
        )
    }
}
