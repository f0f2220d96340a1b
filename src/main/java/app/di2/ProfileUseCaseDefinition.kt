/*
 * Creates a RegisterRepository from the scope's RegisterService and AppPreferences, in that
 * constructor order; the parameters holder goes unused.
 */
package app.di2

import app.remote.AppPreferences
import register.RegisterRepository
import register.RegisterService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ProfileUseCaseDefinition : (Scope, ParametersHolder) -> RegisterRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): RegisterRepository {
        return RegisterRepository(scope.get<RegisterService>(),
            scope.get<AppPreferences>())
    }
}
