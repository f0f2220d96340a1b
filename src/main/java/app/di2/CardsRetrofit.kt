package app.di2

import java.util.concurrent.TimeUnit

object CardsRetrofit : (qw.b_2, nw.a_2) -> sw.c0_2 {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): sw.c0_2 {
        val retrofitBuilder: sw.c0_2.b_2 = scope.a(null, sw.c0_2.b_2::class, null)
        val clientBuilder = lv.x_2.a_2()
        clientBuilder.a(yv.a_2().apply {
            val module: mw.a_2 = networkModule
            c(yv.a_2.a_3.NONE)
        })
        clientBuilder.b(TimeUnit.SECONDS)
        clientBuilder.d(TimeUnit.SECONDS)
        clientBuilder.c(TimeUnit.SECONDS)
        return with(retrofitBuilder) {
            b = lv.x_2(clientBuilder)
            // This is the mobility base URL plus "cards/". The rest of the client setup matches
            // MobilityRetrofit and CloudFunctionsRetrofit.
            a("https://api.radio.example/api/mobility/cards/")
            b()
        }
    }
}
