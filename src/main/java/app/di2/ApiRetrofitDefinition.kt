package app.di2

import java.util.concurrent.TimeUnit
import sw.c0_2

object ApiRetrofitDefinition : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val builder: c0_2.b_2 = scope.a(null, c0_2.b_2::class, null)
        // A separate client is built on every invocation, unshared with CrmRetrofitDefinition.
        val client = lv.x_2.a_2().apply {
            a(yv.a_2().apply {
                c(yv.a_2.a_3.NONE)
            })
            b(TimeUnit.SECONDS)
            d(TimeUnit.SECONDS)
            c(TimeUnit.SECONDS)
        }
        // The client and base address are set before builder.b() yields the result.
        builder.b = lv.x_2(client)
        builder.a("https://api.broadcaster.example/api/")
        return builder.b()
    }
}
