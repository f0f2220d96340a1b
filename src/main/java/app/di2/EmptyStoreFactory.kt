/*
 * Returns a new SearchKeywordCallback built with no arguments. Nothing is looked up in the scope.
 */
package app.di2

import app.search.navigation.SearchKeywordCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EmptyStoreFactory : (Scope, ParametersHolder) -> SearchKeywordCallback {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SearchKeywordCallback {
        return SearchKeywordCallback()
    }
}
