package app.di2

import unregister.SubscriptionService

object LoginApiDefinition : (qw.b_2, nw.a_2) -> SubscriptionService {
    override fun invoke(scope: qw.b_2, params: nw.a_2): SubscriptionService {
        // Shares the "login_register_retrofit" key with LoginRetrofitServiceDefinition.
        val retrofit = scope.a(
            null,
            sw.c0_2::class,
            x2.a_2.q("login_register_retrofit")
        ) as sw.c0_2

        return retrofit.b(SubscriptionService::class.java)
    }
}
