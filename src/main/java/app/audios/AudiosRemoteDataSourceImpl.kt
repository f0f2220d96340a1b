/*
 * Fetches audio entities in two steps: it asks the auth service for a token, then calls the audio
 * API with that token as a Bearer header. Each getAudios call requests a new token first.
 */
package app.audios

import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import com.nordetor.radio.domain.entities.AudioEntity

import app.auth2.TokenBody

import retrofit2.Response

class AudiosRemoteDataSourceImpl(
    private val service: AudiosApi,
    private val authService: AuthTokenService
) : AudiosRemoteDataSource {
    override suspend fun getAudios(audioIds: ArrayList<String>): Response<List<AudioEntity>> {
        val token = "Bearer ${getToken()}"
        return service.getAudioItems(auth = token, accept = "application/json", idAudios = audioIds)
    }

    suspend fun getToken() : String {
        var token = ""
        val requestResult = authService.getAuthToken(TokenBody("CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER"))
        // If the response body or its token is null, the initial value is kept and returned.
        requestResult.body()?.token?.let { token = it }
        return token
    }
}
