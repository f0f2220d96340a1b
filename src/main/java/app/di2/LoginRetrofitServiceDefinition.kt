/*
 * Turns the Retrofit held under the login_register_retrofit qualifier into a LoginService
 * implementation through Retrofit.create, sharing that Retrofit setup with SubscriptionService.
 */
package app.di2

import app.login.LoginService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object LoginRetrofitServiceDefinition : (Scope, ParametersHolder) -> LoginService {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginService {
        val retrofit = scope.get<Retrofit>(named("login_register_retrofit")) as Retrofit

        return retrofit.create(LoginService::class.java)
    }
}
