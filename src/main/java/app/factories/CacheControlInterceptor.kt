package app.factories

import lv.d0_2
import lv.s
import lv.u_2
import qv.f_2

/**
 * Every response passing through gets the same long-lived public caching header, whatever the
 * server sent.
 */
class CacheControlInterceptor : u_2 {

    val headerName = "Cache-Control"
    /**
     * 31536000 seconds is 365 days.
     */
    val headerValue = "max-age=31536000,public"

    override fun a(chain: f_2): d0_2 {
        val originalResponse: d0_2 = chain.c(chain.e)

        val response = d0_2.a_2(originalResponse)

        // Set the header on the response, replacing any previous value
        val headers: s.a_2 = response.f
        s.b_2.a(headerName)
        s.b_2.b(headerValue, headerName)
        headers.f(headerName)
        headers.c(headerName, headerValue)
        return response.a()
    }
}
