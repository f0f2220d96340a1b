/*
 * Sets the manager's confirmed flag before calling startDownload, so that start runs with the flag
 * already set.
 */
package app.download.progress

import app.download.model2.SerMedia

class ForceStartDownloadCoroutine(private val owner: DownloadProgressViewManager, private val media: SerMedia) {
    fun run() {
        owner.downloadManager.confirmed = true
        owner.downloadManager.startDownload(
            media
        )
    }
}
