/*
 * Creates a SearchResultCallbackAdapter for Koin, wrapping the SearchService resolved from the
 * requesting scope; each invoke yields a new adapter.
 */
package app.di2

import app.search.data.SearchResultCallbackAdapter
import app.search.data.SearchService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SearchResultCallbackAdapterFactory : (Scope, ParametersHolder) -> SearchResultCallbackAdapter {
    override fun invoke(p1: Scope, p2: ParametersHolder): SearchResultCallbackAdapter {
        return SearchResultCallbackAdapter(p1.get<SearchService>())
    }
}
