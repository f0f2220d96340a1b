package app.download.progress

import app.download.model2.SerMedia

class ResetSizeLimitCoroutine(private val owner: DownloadProgressViewManager, private val media: SerMedia) {
    fun run() {
        owner.downloadManager.settings.dataSource.setDownloadOnWifi(false)

        // Wi-Fi only was turned off just above, so this start runs with it off.
        owner.downloadManager.startDownload(
            media
        )
    }
}
