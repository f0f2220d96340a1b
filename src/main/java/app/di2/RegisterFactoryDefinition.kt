/*
 * Creates an AudiosRepository that joins a PlaybackTimer, passed as downloadDataSource, with the
 * AudiosRemoteDataSource, passed as remoteDataSource, both resolved from the scope.
 */
package app.di2

import app.audios.AudiosRemoteDataSource
import app.download2.PlaybackTimer
import audios.AudiosRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RegisterFactoryDefinition : (Scope, ParametersHolder) -> AudiosRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): AudiosRepository {
        val appState = scope.get<PlaybackTimer>()
        val preferencesManager = scope.get<AudiosRemoteDataSource>()

        return AudiosRepository(
            downloadDataSource = appState,
            remoteDataSource = preferencesManager
        )
    }
}
