/*
 * Asks the owner's download manager to reset this media's status; run on IO by
 * RemoveDownloadAction.
 */
package app.download.progress

import app.download.model2.SerMedia

class RemoveDownloadCoroutine(private val owner: DownloadProgressViewManager, private val media: SerMedia) {
    fun run() {
        owner.downloadManager.resetMediaStatus(media)
    }
}
