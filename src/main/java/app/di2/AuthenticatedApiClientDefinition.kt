package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.definition.Definition
import app.consent2.RetryOnServerErrorInterceptor

/**
 * Differs from ApiClientDefinition only by adding RetryOnServerErrorInterceptor from the graph and
 * by its base URL. An unbound interceptor fails resolution.
 */
val AuthenticatedApiClientDefinition: Definition<sw.c0_2> = {
    val retrofitBuilder = get<sw.c0_2.b_2>()
    with(lv.x_2.a_2()) {
        a(yv.a_2().apply { c(yv.a_2.a_3.NONE) })
        a(get<RetryOnServerErrorInterceptor>())
        // timeouts, in seconds
        b(TimeUnit.SECONDS)
        d(TimeUnit.SECONDS)
        c(TimeUnit.SECONDS)

        // HTTP client used by the Retrofit builder
        retrofitBuilder.b = lv.x_2(this)
    }
    // base URL
    retrofitBuilder.a("https://api.broadcaster.example/api/")
    retrofitBuilder.b()
}
