package app.di2

import app.splash2.SplashService
import java.util.concurrent.TimeUnit

object RetrofitServiceDefinition : (qw.b_2, nw.a_2) -> SplashService {
    override fun invoke(scope: qw.b_2, params: nw.a_2): SplashService {

        // Unlike the login services, this takes sw.c0_2.b_2 and passes no key.
        val retrofit = scope.a(null, sw.c0_2.b_2::class, null) as sw.c0_2.b_2

        val clientBuilder = lv.x_2.a_2()
        val loggingInterceptor = yv.a_2()
        loggingInterceptor.c(yv.a_2.a_3.NONE)
        clientBuilder.a(loggingInterceptor)
        val unit = TimeUnit.SECONDS
        clientBuilder.b(unit)
        clientBuilder.d(unit)
        clientBuilder.c(unit)
        // This runs after every clientBuilder call and before retrofit.b() on the return line, so
        // that call runs after the new lv.x_2 is set.
        retrofit.b = lv.x_2(clientBuilder)

        return retrofit.b().b(SplashService::class.java)
    }
}
