package app.di2

import app.consent2.RetryOnServerErrorInterceptor

/**
 * Takes no dependencies and builds a new interceptor on each invoke.
 */
object RetryOnServerErrorInterceptorSingleton : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return RetryOnServerErrorInterceptor()
    }
}
