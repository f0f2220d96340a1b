package app.download.progress

import app.download.model2.SerMedia
import app.download.repository.DownloadSettingsRepositoryImpl

class ResetSizeLimitCoroutine(private val owner: DownloadProgressViewManager, private val media: SerMedia) {
    fun run() {
        (owner.downloadManager.setConfirmAltUseCase.repository as DownloadSettingsRepositoryImpl).settings.setConfirmAlt(false)

        // The confirm-alt flag was set to false just above, so this start runs with it off.
        owner.downloadManager.startDownload(
            media
        )
    }
}
