/*
 * Declares a suspending fetch of audio entities for a list of audio IDs.
 */
package app.audios

import com.nordetor.radio.domain.entities.AudioEntity

import retrofit2.Response

interface AudiosRemoteDataSource {
    suspend fun getAudios(audioIds: ArrayList<String>): Response<List<AudioEntity>>
}
