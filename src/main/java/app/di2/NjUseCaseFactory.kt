/*
 * Returns a new MusicRepository with no dependencies and ignores both scope and parameters on
 * every call.
 */
package app.di2

import app.music.MusicRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NjUseCaseFactory : (Scope, ParametersHolder) -> MusicRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MusicRepository {
        return MusicRepository()
    }
}
