/*
 * Builds a RepositoryLiveData whose data source is the CachedFetch resolved from the same Koin
 * scope.
 */
package app.di2

import app.remote.CachedFetch
import app.result.RepositoryLiveData
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConfigDefinition : (Scope, ParametersHolder) -> RepositoryLiveData {
    override fun invoke(scope: Scope, params: ParametersHolder): RepositoryLiveData {
        return RepositoryLiveData(scope.get<CachedFetch>())
    }
}
