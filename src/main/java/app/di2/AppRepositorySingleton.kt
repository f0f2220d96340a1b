/*
 * Creates a new AppRepository on each invoke for Koin; it needs nothing from the scope.
 */
package app.di2

import app.repository.AppRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AppRepositorySingleton : (Scope, ParametersHolder) -> AppRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppRepository {
        return AppRepository()
    }
}
