package app.download.progress

import app.download.model2.SerMedia
import app.download.repository.DownloadSettingsRepositoryImpl

class SizeSelectionCoroutine(
    private val owner: DownloadProgressViewManager,
    private val media: SerMedia,
    private val size: Long
) {
    /**
     * The new max size is saved before the download restarts.
     */
    fun run() {
        (owner.downloadManager.setMaxSizeUseCase.repository as DownloadSettingsRepositoryImpl).settings.setMaxSize(size)
        // In Wi-Fi-only mode the start is also pre-confirmed. Otherwise confirmed is left
        // unchanged.
        if ((owner.downloadManager.getWifiOnlyUseCase.repository as DownloadSettingsRepositoryImpl).settings.isWifiOnly()) {
            owner.downloadManager.confirmed = true
        }
        owner.downloadManager.startDownload(
            media
        )
    }
}
