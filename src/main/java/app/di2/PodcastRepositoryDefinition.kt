package app.di2

import analytics2.AnalyticsTracker
import app.galrerel.model.CompassTracker
import app.media2.PlayerController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

object PodcastRepositoryDefinition : (Scope, ParametersHolder) -> PlayerController {
    override fun invoke(scope: Scope, params: ParametersHolder): PlayerController {
        // context comes from androidContext() on scope, not from a typed lookup like the other
        // two.
        val context = scope.androidContext()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        // The local named preferencesManager holds the CompassTracker, which is passed as
        // compassTracker.
        val preferencesManager = scope.get<CompassTracker>()

        return PlayerController(
            context = context,
            analyticsTracker = analyticsTracker,
            compassTracker = preferencesManager
        )
    }
}
