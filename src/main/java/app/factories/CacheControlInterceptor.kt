package app.factories

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every response passing through gets the same long-lived public caching header, whatever the
 * server sent.
 */
class CacheControlInterceptor : Interceptor {

    val headerName = "Cache-Control"
    /**
     * 31536000 seconds is 365 days.
     */
    val headerValue = "max-age=31536000,public"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse: Response = chain.proceed(chain.request())

        // Set the header on the response, replacing any previous value
        return originalResponse.newBuilder().header(headerName, headerValue).build()
    }
}
