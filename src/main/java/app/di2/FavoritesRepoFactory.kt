/*
 * Creates an UnregisterStatusRequest from the SubscriptionService and AppPreferences found in the
 * Koin scope. The named arguments fix which dependency fills each parameter.
 */
package app.di2

import app.remote.AppPreferences
import unregister.SubscriptionService
import unregister.UnregisterStatusRequest
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FavoritesRepoFactory : (Scope, ParametersHolder) -> UnregisterStatusRequest {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): UnregisterStatusRequest {
        return UnregisterStatusRequest(
            service = scope.get<SubscriptionService>(),
            sharedPreferences = scope.get<AppPreferences>()
        )
    }
}
