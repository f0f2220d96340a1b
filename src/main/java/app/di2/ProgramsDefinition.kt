package app.di2

import app.remote.AppPreferences
import unregister.CheckSubscriptionRequest
import unregister.SubscriptionService

object ProgramsDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val service: SubscriptionService = scope.a(null, SubscriptionService::class, null)
        val preferences: AppPreferences = scope.a(null, AppPreferences::class, null)
        // CheckSubscriptionRequest takes preferences before service, the reverse of the order
        // resolved above.
        return CheckSubscriptionRequest(preferences, service)
    }
}
