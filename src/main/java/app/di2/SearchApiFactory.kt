/*
 * Produces a SearchService implementation from the Retrofit qualified as search_retrofit. That
 * Retrofit's client and base URL serve every search call.
 */
package app.di2

import app.search.data.SearchService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object SearchApiFactory : (Scope, ParametersHolder) -> SearchService {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SearchService {
        val builder: Retrofit = scope.get<Retrofit>(named("search_retrofit"))
        return builder.create(SearchService::class.java)
    }
}
