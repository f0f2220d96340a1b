/*
 * Produces a Retrofit whose HTTP client runs the BackendRedirect interceptor and then a logging
 * interceptor, with ten-second connect, write and read timeouts.
 */
package app.di2

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Wires the Retrofit.Builder from scope to a new HTTP client and a fixed base URL, then builds it.
 */
object RetrofitClientProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        // Application interceptors run in the order they are added, so BackendRedirect sees each
        // request before the logging interceptor does.
        val builder = OkHttpClient.Builder().addInterceptor(backend.BackendRedirect())
        val logging = HttpLoggingInterceptor()
        // At Level.NONE the logging interceptor records nothing.
        logging.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(logging)
        // With each timeout at 10 seconds, a connect, a single write or a single read that takes
        // longer fails the call with an exception.
        val unit = java.util.concurrent.TimeUnit.SECONDS
        builder.connectTimeout(10, unit)
        builder.writeTimeout(10, unit)
        builder.readTimeout(10, unit)
        val httpClient = builder.build()
        // client and baseUrl change the builder taken from scope itself, so these settings stay on
        // that object after build returns.
        retrofitBuilder.client(httpClient)
        retrofitBuilder.baseUrl("https://api-services.streamhub.example/api/")
        // Retrofit.Builder.build requires a base URL, which is why baseUrl must be set before this
        // line.
        return retrofitBuilder.build()
    }
}
