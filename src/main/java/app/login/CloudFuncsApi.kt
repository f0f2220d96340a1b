/*
 * Retrofit API with one suspending POST to checkUserHttp that returns the raw Response.
 */
package app.login

import app.result.GarvaRioResult
import com.nordetor.radio.data.login.CloudFuncsUserDataEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CloudFuncsApi {
    @POST("checkUserHttp")
    suspend fun checkUser(@Body user: CloudFuncsUserDataEntity): Response<GarvaRioResult>
}
