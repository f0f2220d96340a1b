package app.di2

import download.DownloadUseCase
import music.MusicRepository

object DownloadUseCaseFactory : (qw.b_2, nw.a_2) -> DownloadUseCase {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): DownloadUseCase {
        // DownloadUseCase receives the MusicRepository from the scope as its repository.
        return DownloadUseCase(repository = scope.a(null, MusicRepository::class, null))
    }
}
