package app.di2

import app.remote.AppPreferences
import unregister.MailUnregisterRequest
import unregister.SubscriptionService

/**
 * Returns MailUnregisterRequest, built from AppPreferences and the SubscriptionService in the
 * scope.
 */
object PlayerUseCaseFactory : (qw.b_2, nw.a_2) -> MailUnregisterRequest {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): MailUnregisterRequest {
        return MailUnregisterRequest(
            preferencesManager = scope.a(null, AppPreferences::class, null),
            subscriptionService = scope.a(null, SubscriptionService::class, null)
        )
    }
}
