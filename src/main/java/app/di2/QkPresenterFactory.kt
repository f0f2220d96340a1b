/*
 * Builds a RepositoryHolder around the SplashResponseCallback taken from scope. Nothing is read
 * from the parameters.
 */
package app.di2

import repository.RepositoryHolder
import app.splash2.SplashResponseCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object QkPresenterFactory : (Scope, ParametersHolder) -> RepositoryHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RepositoryHolder {
        val config = scope.get<SplashResponseCallback>()
        return RepositoryHolder(config)
    }
}
