package app.di2

import app.home2.PlayerSessionCallback
import app.media2.PlayerController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

object PodcastRepositoryDefinition : (Scope, ParametersHolder) -> PlayerController {
    override fun invoke(scope: Scope, params: ParametersHolder): PlayerController {
        // context comes from androidContext() on scope, the tracker and the session callback from typed lookups.
        return PlayerController(context = scope.androidContext(), analyticsTracker = scope.get(), sessionCallback = scope.get<PlayerSessionCallback>())
    }
}
