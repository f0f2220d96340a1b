/*
 * Resolves a Retrofit.Builder from Koin, gives it an OkHttp client with a BackendRedirect
 * interceptor, a logging interceptor and ten-second timeouts, then sets the api-services base URL
 * and builds it.
 */
package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.definition.Definition
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

val ApiClientDefinition: Definition<Retrofit> = {
    val retrofitBuilder = get<Retrofit.Builder>()
    with(OkHttpClient.Builder().addInterceptor(backend.BackendRedirect())) {
        // Level NONE logs nothing, so this interceptor passes every call through unchanged.
        addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        // timeouts, in seconds
        connectTimeout(10, TimeUnit.SECONDS)
        writeTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)

        // HTTP client used by the Retrofit builder
        retrofitBuilder.client(this.build())
    }
    // base URL
    retrofitBuilder.baseUrl("https://api-services.broadcaster.example/api/")
    retrofitBuilder.build()
}
