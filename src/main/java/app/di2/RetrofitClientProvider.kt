package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.http.HttpClient
import app.logging.LoggingInterceptor
import app.retrofit.RetrofitBuilder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Wires the RetrofitBuilder from scope to a new HTTP client and a fixed base URL, then builds it.
 */
object RetrofitClientProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val retrofitBuilder = scope.get<RetrofitBuilder.RetrofitBuilder>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RetrofitBuilder.RetrofitBuilder::class.java),
            null
        )
        val builder = HttpClient.HttpClientBuilder()
        val logging = LoggingInterceptor()
        logging.setLevel(LoggingInterceptor.LogLevel.NONE)
        builder.addInterceptor(logging)
        val unit = java.util.concurrent.TimeUnit.SECONDS
        builder.connectTimeout(unit)
        builder.writeTimeout(unit)
        builder.readTimeout(unit)
        val httpClient = app.http.HttpClient(builder)
        // Client and base URL are set on the builder before build() so the built result carries
        // them.
        retrofitBuilder.client = httpClient
        retrofitBuilder.baseUrl("https://api-services.streamhub.example/api/")
        return retrofitBuilder.build()
    }
}
