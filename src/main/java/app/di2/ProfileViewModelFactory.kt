package app.di2

import audios.AudiosRepository
import audios.GetAudiosCoroutine
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the audio refresh use case from AudiosRepository. p2 is never read.
 */
object ProfileViewModelFactory : (Scope, ParametersHolder) -> GetAudiosCoroutine {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetAudiosCoroutine {
        return GetAudiosCoroutine(p1.get<AudiosRepository>())
    }
}
