package app.di2

import app.splash2.SplashService
import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitServiceDefinition : (Scope, ParametersHolder) -> SplashService {
    override fun invoke(scope: Scope, params: ParametersHolder): SplashService {

        // Unlike the login services, this takes Retrofit.Builder and passes no key.
        val retrofit = scope.get<Retrofit.Builder>()

        val clientBuilder = OkHttpClient.Builder().addInterceptor(backend.BackendRedirect())
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(loggingInterceptor)
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(10, unit)
        clientBuilder.writeTimeout(10, unit)
        clientBuilder.readTimeout(10, unit)
        // This runs after every clientBuilder call and before retrofit.build() on the return line, so
        // that call runs after the new client is set.
        retrofit.client(clientBuilder.build())

        return retrofit.build().create(SplashService::class.java)
    }
}
