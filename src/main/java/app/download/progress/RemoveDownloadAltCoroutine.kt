/*
 * Resets the media's download status through the owner's download manager; same body as
 * RemoveDownloadCoroutine.
 */
package app.download.progress

import app.download.model2.SerMedia

class RemoveDownloadAltCoroutine(private val owner: DownloadProgressViewManager, private val media: SerMedia) {
    fun run() {
        owner.downloadManager.resetMediaStatus(media)
    }
}
