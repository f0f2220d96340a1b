/*
 * Creates the SubscriptionService Retrofit interface from the Retrofit registered under
 * login_register_retrofit, the same qualifier LoginRetrofitServiceDefinition uses for
 * LoginService.
 */
package app.di2

import unregister.SubscriptionService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object LoginApiDefinition : (Scope, ParametersHolder) -> SubscriptionService {
    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionService {
        val retrofit = scope.get<Retrofit>(named("login_register_retrofit")) as Retrofit

        return retrofit.create(SubscriptionService::class.java)
    }
}
