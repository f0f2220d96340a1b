/*
 * Builds the Retrofit instance for the cards API. It takes the Retrofit.Builder from the Koin
 * scope, gives it a new OkHttpClient with two interceptors and ten-second timeouts, then sets the
 * base URL and builds.
 */
package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object CardsRetrofit : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): Retrofit {
        val retrofitBuilder: Retrofit.Builder = scope.get<Retrofit.Builder>()
        // OkHttp runs interceptors in the order they are added, so BackendRedirect handles each
        // request before the logging interceptor sees it.
        val clientBuilder = OkHttpClient.Builder().addInterceptor(backend.BackendRedirect())
        clientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        })
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS)
        clientBuilder.readTimeout(10, TimeUnit.SECONDS)
        return with(retrofitBuilder) {
            client(clientBuilder.build())
            // Retrofit requires the base URL path to end in a slash, and relative service paths
            // resolve beneath it.
            baseUrl("https://api.radio.example/api/mobility/cards/")
            build()
        }
    }
}
