package app.di2

import app.audios.AudiosApi
import app.audios.AudiosRemoteDataSource
import com.nordetor.radio.data.entities.authtoken.AuthTokenService

/**
 * Pairs AudiosApi with the same AuthTokenService type that AuthRepositoryFactoryDefinition
 * requests.
 */
object AuthRepositoryWithTokenDefinition : (qw.b_2, nw.a_2) -> AudiosRemoteDataSource {
    override fun invoke(scope: qw.b_2, params: nw.a_2): AudiosRemoteDataSource {
        val podcastsApi = scope.a(null, AudiosApi::class, null) as AudiosApi
        val authTokenService = scope.a(null, AuthTokenService::class, null) as AuthTokenService

        return AudiosRemoteDataSource(
            podcastsApi = podcastsApi,
            authTokenService = authTokenService
        )
    }
}
