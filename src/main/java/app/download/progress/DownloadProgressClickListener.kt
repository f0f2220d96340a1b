/*
 * Handles clicks on a download progress view by acting on the view manager's current status and
 * media. A missing status or media, or a blank id, shows the error dialog. Otherwise, on the IO
 * dispatcher, DOWNLOAD flags the running downloader as cancelled, DELETE deletes the media, and
 * every other status starts a download.
 */
package app.download.progress

import android.view.View
import app.download.model2.SerProgress
import app.download5.Downloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadProgressClickListener(
    private val viewManager: DownloadProgressViewManager
) : View.OnClickListener {

    override fun onClick(view: View) {
        val media = viewManager.media
        val status = viewManager.status
        if (status == null || media == null || media.id.isBlank()) {
            DownloadProgressViewManager.getDownloadNavigation()
                .showDialog("download_error_dialog_tag") {
                    DownloadProgressViewManager.getDownloadDialogProvider(
                        viewManager
                    ).errorDialog()
                }
            return
        }
        viewManager.ensureScope().launch(Dispatchers.IO) {
            // Status and media are read again when the coroutine runs, so they may differ from the
            // values checked before the launch.
            when (viewManager.status!!) {
                SerProgress.DownloadStatus.DOWNLOAD -> {
                    val downloadManager = viewManager.getDownloadManager()
                    val id = viewManager.media!!.id
                    // Flags the running download of this media as cancelled
                    synchronized(downloadManager) {
                        val download = downloadManager.downloads.firstOrNull { it.id == id }
                        val downloader = download?.downloader
                        // Only a downloader still set to DOWNLOAD is switched, so a repeated click
                        // leaves any other action unchanged.
                        if (downloader != null && downloader.action == Downloader.Action.DOWNLOAD) {
                            downloader.action = Downloader.Action.CANCEL
                        }
                    }
                }
                SerProgress.DownloadStatus.DELETE -> viewManager
                    .getDownloadManager()
                    .deleteMedia(viewManager.media!!)
                else -> viewManager.getDownloadManager().startDownload(viewManager.media!!)
            }
        }
    }
}
