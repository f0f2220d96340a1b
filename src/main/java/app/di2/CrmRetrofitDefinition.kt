package app.di2

import java.util.concurrent.TimeUnit
import sw.c0_2

object CrmRetrofitDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val builder: c0_2.b_2 = scope.a(null, c0_2.b_2::class, null)
        // A separate client is built on every invocation, unshared with ApiRetrofitDefinition.
        val client = lv.x_2.a_2().apply {
            a(yv.a_2().apply {
                c(yv.a_2.a_3.NONE)
            })
            b(TimeUnit.SECONDS)
            d(TimeUnit.SECONDS)
            c(TimeUnit.SECONDS)
        }
        // The builder from scope is changed in place before b() is called.
        builder.b = lv.x_2(client)
        builder.a("https://crm.broadcaster.example/")
        return builder.b()
    }
}
