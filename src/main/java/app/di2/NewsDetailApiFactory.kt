/*
 * Supplies a NewsService by asking the Retrofit registered under news_detail_retrofit to generate
 * an implementation of the interface.
 */
package app.di2

import app.news.NewsService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object NewsDetailApiFactory : (Scope, ParametersHolder) -> NewsService {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): NewsService {
        val builder: Retrofit = scope.get<Retrofit>(named("news_detail_retrofit"))
        // Retrofit.create returns a proxy, so every call on NewsService runs through that named
        // Retrofit's client and base URL.
        return builder.create(NewsService::class.java)
    }
}
