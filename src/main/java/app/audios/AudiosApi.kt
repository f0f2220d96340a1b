/*
 * Declares the Retrofit GET that fetches audio entities for a list of ids, with the Authorization
 * and Accept headers supplied by the caller.
 */
package app.audios

import com.nordetor.radio.domain.entities.AudioEntity

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AudiosApi {

    /**
     * The fixed productId and deviceType query values go with every request, and each id is sent
     * as a repeated audioId[] parameter.
     */
    @GET("ser/audio-items?productId=2&deviceType=android")
    suspend fun getAudioItems(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String,
        @Query("audioId[]") idAudios : List<String>
    ): Response<List<AudioEntity>>

}
