/*
 * Adapts the download manager to the PlaybackTimer interface. onTick and getTime write and read
 * the maximum download size in the manager's settings data source, and getTicker wraps the
 * manager's downloads flow. stop cancels running downloads, resets media states and deletes
 * downloaded files in three passes, each locked on the manager. Between the second and third pass
 * it notifies the repository callback of the removed media and clears the flow.
 */
package app.download2

import app.download4.DownloadLogger
import app.download4.SERDownloadManager
import app.download.model2.SerProgress.DownloadStatus
import app.download5.Downloader
import org.koin.core.component.KoinComponent

class DownloadManagerDataSource : PlaybackTimer, KoinComponent {
    private val downloadManager = getKoin().get<SERDownloadManager>()

    /**
     * Saves the maximum space for downloads.
     */
    override fun onTick(position: Long) {
        downloadManager.settings.dataSource.setMaxSize(position)
    }

    override fun getTicker(): DownloadedMediaFlow {
        return DownloadedMediaFlow(downloadManager.downloadsFlow)
    }

    override fun getTime(): Long {
        return downloadManager.settings.dataSource.getMaxSize()
    }

    override fun stop() {
        // Cancel the downloads that are still running
        synchronized(downloadManager) {
            for (inProgress in downloadManager.downloadsInProgress) {
                val downloader = inProgress.download
                // First pass: every downloader still downloading is marked CANCEL.
                if (downloader.state == Downloader.State.DOWNLOAD) {
                    downloader.state = Downloader.State.CANCEL
                }
            }
        }
        // The block's last expression, the list of successful media, becomes its result, so it can
        // be used after the lock is released.
        val removedDownloads = synchronized(downloadManager) {
            // Only downloaders that are back in DOWNLOAD once the first lock is released are
            // switched to REMOVE here.
            for (inProgress in downloadManager.downloadsInProgress) {
                val downloader = inProgress.download
                if (downloader.state == Downloader.State.DOWNLOAD) {
                    downloader.state = Downloader.State.REMOVE
                }
            }
            // Reset cancelled and failed media
            val stopped = downloadManager.mediaList.filter {
                val status = it.progress.status
                status == DownloadStatus.CANCEL ||
                    status == DownloadStatus.FAIL_CONFIRM_DOWNLOAD ||
                    status == DownloadStatus.FAIL_DOWNLOAD ||
                    status == DownloadStatus.FAIL_FIT_MEMORY ||
                    status == DownloadStatus.FAIL_MAX_CONFIG_MEMORY ||
                    status == DownloadStatus.FAIL_WIFI
            }
            // Only the cancel and failure statuses listed above are reset here; anything else is
            // left for the final pass.
            for (media in stopped) {
                media.setProgress(0, DownloadStatus.IDLE)
            }
            // Delete the files of the downloaded media and free their size
            val downloaded = downloadManager.mediaList.filter { it.isSuccess() }
            for (media in downloaded) {
                // A media file can live under two names, one derived from the URL and one from the
                // id plus URL, so both are checked and deleted if present.
                val file = downloadManager.mediaFiles.getFileFromUrl(media.remoteDownloadUrl)
                if (file != null && file.exists()) {
                    file.delete()
                }
                val file1 = downloadManager.mediaFiles.getFileWithId(media.id, media.remoteDownloadUrl)
                if (file1 != null && file1.exists()) {
                    file1.delete()
                }
                media.setProgress(0, DownloadStatus.IDLE)
                // The running total is reduced per media and logged, so it keeps matching what is
                // still on disk.
                downloadManager.totalSize -= media.bytesDownloaded
                DownloadLogger.log("total size = " + downloadManager.totalSize)
            }
            downloaded
        }
        // The repository callback is notified outside the lock, with a fresh ArrayList copy of the
        // removed media.
        downloadManager.mediaRepository.callback.onListLoaded(ArrayList(removedDownloads))
        // Emitting an empty list makes every collector of getTicker see no downloads.
        downloadManager.downloadsFlow.value = emptyList()
        // Reset any media that is not idle yet
        synchronized(downloadManager) {
            // Final pass: any media still not IDLE, such as statuses missed by the earlier filter,
            // is reset with zero progress.
            val pending = downloadManager.mediaList.filter { it.progress.status != DownloadStatus.IDLE }
            for (media in pending) {
                media.setProgress(0, DownloadStatus.IDLE)
            }
        }
    }
}
