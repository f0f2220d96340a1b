/*
 * Creates a OneShotLiveData instance, resolving its one constructor argument by type from the Koin
 * scope.
 */
package app.di2

import app.result.OneShotLiveData
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FavoritesRepositoryFactory: (Scope, ParametersHolder) -> OneShotLiveData {
    override fun invoke(p1: Scope, p2: ParametersHolder): OneShotLiveData {
        return OneShotLiveData(p1.get())
    }
}
