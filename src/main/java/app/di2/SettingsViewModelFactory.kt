package app.di2

import analytics2.AnalyticsTracker
import app.dialog.AltViewModelAdapter

/**
 * The adapter needs only the AnalyticsTracker resolved from the scope.
 */
object SettingsViewModelFactory : (qw.b_2, nw.a_2) -> AltViewModelAdapter {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): AltViewModelAdapter {
        return AltViewModelAdapter(
            analyticsTracker = scope.a(null, AnalyticsTracker::class, null)
        )
    }
}
