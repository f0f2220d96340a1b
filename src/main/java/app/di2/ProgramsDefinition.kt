/*
 * Builds a CheckSubscriptionRequest from the SubscriptionService and AppPreferences resolved from
 * the Koin scope.
 */
package app.di2

import app.remote.AppPreferences
import unregister.CheckSubscriptionRequest
import unregister.SubscriptionService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProgramsDefinition : (Scope, ParametersHolder) -> CheckSubscriptionRequest {
    override fun invoke(scope: Scope, params: ParametersHolder): CheckSubscriptionRequest {
        val service: SubscriptionService = scope.get<SubscriptionService>()
        val preferences: AppPreferences = scope.get<AppPreferences>()
        // The constructor takes preferences first and service second, the reverse of the order
        // they are fetched above.
        return CheckSubscriptionRequest(preferences, service)
    }
}
