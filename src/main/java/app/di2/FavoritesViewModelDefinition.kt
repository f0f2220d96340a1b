package app.di2

import analytics2.AnalyticsTracker
import app.viewmodel.ViewModelAdapter

/**
 * Builds ViewModelAdapter from the AnalyticsTracker alone; params is not read.
 */
object FavoritesViewModelDefinition : (qw.b_2, nw.a_2) -> ViewModelAdapter {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ViewModelAdapter {
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        return ViewModelAdapter(
            analyticsTracker = analyticsTracker
        )
    }
}
