/*
 * Retrofit GET to a caller-supplied full URL, returning the raw response.
 */
package app.splash2

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface SplashService {

    @GET
    suspend fun confirm(@Url url: String): Response<ResponseBody>

}
