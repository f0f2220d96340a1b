/*
 * Supplies Koin with an AudiosRemoteDataSource, built as an AudiosRemoteDataSourceImpl from the
 * AudiosApi and the AuthTokenService that the scope resolves by type.
 */
package app.di2

import app.audios.AudiosApi
import app.audios.AudiosRemoteDataSource
import app.audios.AudiosRemoteDataSourceImpl
import com.nordetor.radio.data.entities.authtoken.AuthTokenService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AuthRepositoryWithTokenDefinition : (Scope, ParametersHolder) -> AudiosRemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): AudiosRemoteDataSource {
        val podcastsApi = scope.get<AudiosApi>()
        val authTokenService = scope.get<AuthTokenService>()

        // The AudiosApi is passed as service and the token service as authService.
        return AudiosRemoteDataSourceImpl(
            service = podcastsApi,
            authService = authTokenService
        )
    }
}
