/*
 * Creates a StationCallback around the FeatureFetch resolved from the Koin scope; StationCallback
 * is the type EventViewModelDefinition requests.
 */
package app.di2

import app.feed.StationCallback
import app.remote.FeatureFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ServiceUseCaseDefinition : (Scope, ParametersHolder) -> StationCallback {
    override fun invoke(scope: Scope, params: ParametersHolder): StationCallback {
        return StationCallback(scope.get<FeatureFetch>())
    }
}
