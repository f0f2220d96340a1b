/*
 * Builds an AuthStore for Koin, resolving both localStationsApi and authTokenApi from the calling
 * scope by their parameter types.
 */
package app.di2

import aj.AuthStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthTokenFactory : Function2<Scope, ParametersHolder, AuthStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthStore
            = AuthStore(localStationsApi = p1.get(), authTokenApi = p1.get())
}
