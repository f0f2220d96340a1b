/*
 * Builds the Retrofit instance for the cloud functions host. It takes the scoped Retrofit.Builder,
 * attaches a fresh OkHttpClient with the redirect and logging interceptors, and applies ten-second
 * timeouts.
 */
package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object CloudFunctionsRetrofit : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): Retrofit {
        val retrofitBuilder: Retrofit.Builder = scope.get<Retrofit.Builder>()
        val clientBuilder = OkHttpClient.Builder().addInterceptor(backend.BackendRedirect())
        clientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        })
        // Each of the three timeouts is ten seconds. If a connect, write or read stalls longer
        // than that, the call fails with a timeout exception.
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS)
        clientBuilder.readTimeout(10, TimeUnit.SECONDS)
        return with(retrofitBuilder) {
            client(clientBuilder.build())
            // The trailing slash is needed because Retrofit rejects a base URL whose path does not
            // end with one.
            baseUrl("https://functions.example/")
            build()
        }
    }
}
