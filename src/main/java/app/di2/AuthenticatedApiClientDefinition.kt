/*
 * Builds a Retrofit for the api base URL the same way as ApiClientDefinition, except that its
 * OkHttp chain also runs a RetryOnServerErrorInterceptor resolved from Koin.
 */
package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.definition.Definition
import app.consent2.RetryOnServerErrorInterceptor
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

val AuthenticatedApiClientDefinition: Definition<Retrofit> = {
    val retrofitBuilder = get<Retrofit.Builder>()
    with(OkHttpClient.Builder().addInterceptor(backend.BackendRedirect())) {
        addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        // It is added after the redirect and logging interceptors, so OkHttp runs it last of the
        // three application interceptors, closest to the network.
        addInterceptor(get<RetryOnServerErrorInterceptor>())
        // timeouts, in seconds
        connectTimeout(10, TimeUnit.SECONDS)
        writeTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)

        // HTTP client used by the Retrofit builder
        retrofitBuilder.client(this.build())
    }
    // base URL
    retrofitBuilder.baseUrl("https://api.broadcaster.example/api/")
    retrofitBuilder.build()
}
