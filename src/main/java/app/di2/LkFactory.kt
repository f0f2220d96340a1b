package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.news.NewsDetailRequest
import app.news.NewsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object LkFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val newsApi = scope.get<NewsDetailRequest>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NewsDetailRequest::class.java),
            null
        )
        // The variable named newsApi holds a NewsDetailRequest, the sole NewsRepository argument.
        return NewsRepository(newsApi)
    }
}
