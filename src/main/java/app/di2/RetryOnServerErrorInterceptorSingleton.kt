/*
 * Supplies Koin with a RetryOnServerErrorInterceptor, which takes no constructor arguments, so a
 * new one is made on every invoke.
 */
package app.di2

import app.consent2.RetryOnServerErrorInterceptor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RetryOnServerErrorInterceptorSingleton : (Scope, ParametersHolder) -> RetryOnServerErrorInterceptor {
    override fun invoke(p1: Scope, p2: ParametersHolder): RetryOnServerErrorInterceptor {
        return RetryOnServerErrorInterceptor()
    }
}
