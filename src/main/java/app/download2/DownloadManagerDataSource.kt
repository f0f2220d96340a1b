package app.download2

import app.download4.DownloadLogger
import app.download4.SERDownloadManager
import app.download.model2.SerProgress.DownloadStatus
import app.download5.Downloader
import app.listener.CallbackHolder
import playback.PlaybackControlHolder
import org.koin.core.component.KoinComponent

class DownloadManagerDataSource : PlaybackTimer, KoinComponent {
    private val downloadManager = getKoin().get<SERDownloadManager>()

    /**
     * The cast throws ClassCastException if the repository is not a PlaybackControlHolder.
     */
    override fun onTick(position: Long) {
        (downloadManager.analytics.repository as PlaybackControlHolder).control.seekTo(position)
    }

    /**
     * Every call returns a new wrapper over the same downloadsFlow.
     */
    override fun getTicker(): DownloadedMediaFlow {
        return DownloadedMediaFlow(downloadManager.downloadsFlow)
    }

    override fun getTime(): Long {
        return (downloadManager.memoryConfig.repository as PlaybackControlHolder).control.position()
    }

    override fun stop() {
        // Cancel the downloads that are still running
        synchronized(downloadManager) {
            for (inProgress in downloadManager.downloadsInProgress) {
                val downloader = inProgress.downloader
                if (downloader.action == Downloader.Action.DOWNLOAD) {
                    downloader.action = Downloader.Action.CANCEL
                }
            }
        }
        // The first block already turned DOWNLOAD into CANCEL. This pass only touches downloaders
        // whose action is DOWNLOAD again when this lock is taken.
        val removedDownloads = synchronized(downloadManager) {
            for (inProgress in downloadManager.downloadsInProgress) {
                val downloader = inProgress.downloader
                if (downloader.action == Downloader.Action.DOWNLOAD) {
                    downloader.action = Downloader.Action.REMOVE
                }
            }
            // Reset cancelled and failed media
            val stopped = downloadManager.media.filter {
                val status = it.progress.status
                // Only cancelled and failed media are reset here. Other non-idle statuses are left
                // for the last pass.
                status == DownloadStatus.CANCEL ||
                    status == DownloadStatus.FAIL_CONFIRM_DOWNLOAD ||
                    status == DownloadStatus.FAIL_DOWNLOAD ||
                    status == DownloadStatus.FAIL_FIT_MEMORY ||
                    status == DownloadStatus.FAIL_MAX_CONFIG_MEMORY ||
                    status == DownloadStatus.FAIL_WIFI
            }
            for (media in stopped) {
                media.updateProgress(0, DownloadStatus.IDLE)
            }
            // Delete the files of the downloaded media and free their size
            val downloaded = downloadManager.media.filter { it.isDownloaded() }
            for (media in downloaded) {
                // Both file locations are deleted: by URL alone, and by id plus URL. A null or
                // missing file is skipped.
                val file = downloadManager.fileProvider.getFile(media.remoteDownloadUrl)
                if (file != null && file.exists()) {
                    file.delete()
                }
                val file1 = downloadManager.fileProvider.getFile(media.id, media.remoteDownloadUrl)
                if (file1 != null && file1.exists()) {
                    file1.delete()
                }
                media.updateProgress(0, DownloadStatus.IDLE)
                // For example, a total of 500 with downloads of 200 and 100 ends at 200.
                downloadManager.totalSize -= media.size
                DownloadLogger.log("total size = " + downloadManager.totalSize)
            }
            // The block returns the removed media so the listener gets them outside the lock.
            downloaded
        }
        (downloadManager.networkOptions.callback as CallbackHolder).listener.onValue(removedDownloads)
        // Collectors of getTicker's flow receive an empty list, unless the value was already
        // empty.
        downloadManager.downloadsFlow.value = emptyList()
        // Reset any media that is not idle yet
        synchronized(downloadManager) {
            // Resets whatever is still not IDLE after the passes above, such as media still
            // downloading.
            val pending = downloadManager.media.filter { it.progress.status != DownloadStatus.IDLE }
            for (media in pending) {
                media.updateProgress(0, DownloadStatus.IDLE)
            }
        }
    }
}
