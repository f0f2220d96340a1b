// Stands in for the DNS of the app's REST hosts: the one setting "backend.url" (a system property,
// else the BACKEND_URL environment variable) points every request of a client holding this
// interceptor at the back-end stand-in (BackendServer), keeping its path and query. Unset, requests
// go to the hosts named in the code.
package backend

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BackendRedirect : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = target() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        fun target(): HttpUrl? = (System.getProperty("backend.url") ?: System.getenv("BACKEND_URL"))?.toHttpUrlOrNull()
    }
}
