/*
 * Saves the chosen maximum size, then starts the download; when Wi-Fi only is on, it first sets
 * the confirmed flag as well.
 */
package app.download.progress

import app.download.model2.SerMedia

class SizeSelectionCoroutine(
    private val owner: DownloadProgressViewManager,
    private val media: SerMedia,
    private val size: Long
) {
    fun run() {
        owner.downloadManager.settings.dataSource.setMaxSize(size)
        if (owner.downloadManager.settings.dataSource.isDownloadOnWifi()) {
            owner.downloadManager.confirmed = true
        }
        owner.downloadManager.startDownload(
            media
        )
    }
}
