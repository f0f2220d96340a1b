package app.di2

import app.audios.AudiosRemoteDataSource
import app.download2.PlaybackTimer
import audios.AudiosRepository

object RegisterFactoryDefinition : (qw.b_2, nw.a_2) -> AudiosRepository {
    override fun invoke(scope: qw.b_2, params: nw.a_2): AudiosRepository {
        val appState = scope.a(null, PlaybackTimer::class, null) as PlaybackTimer
        // The local named preferencesManager holds an AudiosRemoteDataSource, which goes to
        // audiosRemoteDataSource; the PlaybackTimer goes to appState.
        val preferencesManager = scope.a(null, AudiosRemoteDataSource::class, null) as AudiosRemoteDataSource

        return AudiosRepository(
            appState = appState,
            audiosRemoteDataSource = preferencesManager
        )
    }
}
