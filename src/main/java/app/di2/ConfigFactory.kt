/*
 * Builds a NewsDetailRequest that wraps a new NewsDetailRepository. Only the repository's one
 * dependency is resolved from the Koin scope, not the repository itself.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.news.NewsDetailRequest
import app.news.NewsDetailRepository

internal object ConfigFactory : Function2<Scope, ParametersHolder, NewsDetailRequest> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NewsDetailRequest
            = NewsDetailRequest(NewsDetailRepository(p1.get()))
}
