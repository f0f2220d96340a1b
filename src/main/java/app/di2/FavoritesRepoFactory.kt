package app.di2

import app.remote.AppPreferences
import unregister.SubscriptionService
import unregister.UnregisterStatusRequest

/**
 * Returns UnregisterStatusRequest, built from the same SubscriptionService and AppPreferences pair
 * that MailUnregisterRequest uses.
 */
object FavoritesRepoFactory : (qw.b_2, nw.a_2) -> UnregisterStatusRequest {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): UnregisterStatusRequest {
        return UnregisterStatusRequest(
            subscriptionService = scope.a(null, SubscriptionService::class, null),
            preferencesManager = scope.a(null, AppPreferences::class, null)
        )
    }
}
