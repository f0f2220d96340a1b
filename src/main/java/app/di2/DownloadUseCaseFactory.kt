/*
 * Produces a DownloadUseCase whose repository is the MusicRepository that the Koin scope supplies.
 */
package app.di2

import download.DownloadUseCase
import music.MusicRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DownloadUseCaseFactory : (Scope, ParametersHolder) -> DownloadUseCase {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): DownloadUseCase {
        return DownloadUseCase(repository = scope.get<MusicRepository>())
    }
}
