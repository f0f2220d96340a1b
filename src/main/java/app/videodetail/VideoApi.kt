/*
 * Declares a Retrofit GET to videos with fixed deviceType and productId query values, the id as a
 * query parameter, and caller-supplied Authorization and Accept headers.
 */
package app.videodetail

import com.nordetor.radio.data.videoDetail.Video
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface VideoApi {

    @GET("videos?deviceType=android&productId=2")
    suspend fun fetchVideo(
        @Header("Authorization") token: String,
        @Header("Accept") contentType: String,
        @Query("id") id: String
    ): Response<Video>

}
