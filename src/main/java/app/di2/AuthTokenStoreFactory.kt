/*
 * Koin definition that builds AuthTokenCallback from one dependency the scope resolves by its
 * parameter type.
 */
package app.di2

import app.auth.AuthTokenCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthTokenStoreFactory : (Scope, ParametersHolder) -> AuthTokenCallback {
    override fun invoke(scope: Scope, params: ParametersHolder) = AuthTokenCallback(scope.get())
}
