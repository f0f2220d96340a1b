/*
 * Provides a RegisterService implementation generated by Retrofit.
 */
package app.di2

import register.RegisterService
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object LoginRetrofitServiceSingle : (Scope, ParametersHolder) -> RegisterService {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegisterService {
        // Uses the Retrofit instance registered under login_register_retrofit, so the service's
        // calls go through that instance's base URL and converters.
        return p1.get<Retrofit>(qualifier = named("login_register_retrofit"))
            .create(RegisterService::class.java)
    }
}
