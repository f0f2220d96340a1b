/*
 * Retrofit GET whose full URL is passed per call; body left unparsed.
 */
package app.ads.triton

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface TapOnDemandApi {
    @GET
    suspend fun fetch(@Url url: String): Response<ResponseBody>
}
