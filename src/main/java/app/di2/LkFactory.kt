/*
 * Creates a NewsRepository around the NewsDetailRequest resolved from scope, so each invocation
 * yields a new repository object.
 */
package app.di2

import app.news.NewsDetailRequest
import app.news.NewsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LkFactory : (Scope, ParametersHolder) -> NewsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsRepository {
        val newsApi = scope.get<NewsDetailRequest>()
        return NewsRepository(newsApi)
    }
}
