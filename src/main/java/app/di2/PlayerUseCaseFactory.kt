/*
 * Creates a MailUnregisterRequest from the AppPreferences and SubscriptionService in the Koin
 * scope. Because the arguments are named, their listed order does not matter.
 */
package app.di2

import app.remote.AppPreferences
import unregister.MailUnregisterRequest
import unregister.SubscriptionService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PlayerUseCaseFactory : (Scope, ParametersHolder) -> MailUnregisterRequest {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): MailUnregisterRequest {
        return MailUnregisterRequest(
            sharedPreferences = scope.get<AppPreferences>(),
            service = scope.get<SubscriptionService>()
        )
    }
}
