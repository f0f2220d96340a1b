/*
 * Builds the Retrofit for the CRM host. It is configured like the API Retrofit except for the base
 * address: the scope's Retrofit.Builder gets a redirect interceptor, a silent logging interceptor
 * and ten-second timeouts.
 */
package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object CrmRetrofitDefinition : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        val builder: Retrofit.Builder = scope.get<Retrofit.Builder>()
        val client = OkHttpClient.Builder().addInterceptor(backend.BackendRedirect()).apply {
            addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            connectTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
        }
        builder.client(client.build())
        // Retrofit rejects a base URL whose path lacks a trailing slash, so relative endpoints
        // resolve under this host root.
        builder.baseUrl("https://crm.broadcaster.example/")
        return builder.build()
    }
}
