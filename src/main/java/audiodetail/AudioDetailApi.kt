/*
 * Declares a Retrofit GET for audio items by audioId, with fixed product and device query values
 * and caller-supplied Authorization and Accept headers.
 */
package audiodetail

import com.nordetor.radio.domain.entities.AudioEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AudioDetailApi {
    @GET("ser/audio-items?productId=2&deviceType=android")
    suspend fun getAudioItems(
        @Header("Authorization") auth: String?,
        @Header("Accept") accept: String?,
        @Query("audioId") id: String?
    ): Response<MutableList<AudioEntity>?>
}
