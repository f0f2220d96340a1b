package app.di2

import audios.AudiosRepository
import app.auth.ProfileViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a new ProfileViewModel from AudiosRepository. p2 is never read.
 */
object ProfileViewModelFactory : (Scope, ParametersHolder) -> ProfileViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel {
        return ProfileViewModel(p1.get<AudiosRepository>())
    }
}
