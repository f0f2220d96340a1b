package app.di2

import analytics2.AnalyticsTracker
import app.galrerel.model.CompassTracker
import app.media2.PlayerController

object PodcastRepositoryDefinition : (qw.b_2, nw.a_2) -> PlayerController {
    override fun invoke(scope: qw.b_2, params: nw.a_2): PlayerController {
        // context comes from a7.f_2.o applied to scope, not from a typed lookup like the other
        // two.
        val context = a7.f_2.o(scope)
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker
        // The local named preferencesManager holds the CompassTracker, which is passed as
        // compassTracker.
        val preferencesManager = scope.a(null, CompassTracker::class, null) as CompassTracker

        return PlayerController(
            context = context,
            analyticsTracker = analyticsTracker,
            compassTracker = preferencesManager
        )
    }
}
