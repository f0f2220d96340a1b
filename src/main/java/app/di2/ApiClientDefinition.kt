package app.di2

import java.util.concurrent.TimeUnit
import org.koin.core.definition.Definition

/**
 * Same setup as AuthenticatedApiClientDefinition but without its RetryOnServerErrorInterceptor,
 * and with a different base URL.
 */
val ApiClientDefinition: Definition<sw.c0_2> = {
    val retrofitBuilder = get<sw.c0_2.b_2>()
    with(lv.x_2.a_2()) {
        a(yv.a_2().apply { c(yv.a_2.a_3.NONE) })
        // timeouts, in seconds
        b(TimeUnit.SECONDS)
        d(TimeUnit.SECONDS)
        c(TimeUnit.SECONDS)

        // HTTP client used by the Retrofit builder
        retrofitBuilder.b = lv.x_2(this)
    }
    // base URL
    retrofitBuilder.a("https://api-services.broadcaster.example/api/")
    retrofitBuilder.b()
}
