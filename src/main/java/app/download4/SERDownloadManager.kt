/*
 * Tracks media downloads, keeps the known media with a running byte total, and downloads one item
 * per call on the calling thread. On construction, a coroutine loads the stored media once. Items
 * whose local file exists are marked complete and their size is added to totalSize, and the rest
 * are passed to onListLoaded. startDownload checks a chain of conditions (download already in
 * progress, confirmation, Wi-Fi, free space, maximum size, URL, temp file) before copying the
 * stream into the temp file. Each way a download can end goes through notifyStatus, and
 * downloadsFlow republishes the successful items after loads, deletions, starts and successes.
 */
package app.download4

import android.os.Environment
import android.os.StatFs
import android.util.Log
import app.download.model2.SerDownloadInProgress
import app.download.model2.SerMedia
import app.download.model2.SerProgress
import app.download5.ConnectivityMonitor
import app.download5.ContentLengthFetcher
import app.download5.Downloader
import app.listener.CallbackHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import settings.DownloadSettingsRepository
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope. In this class that scope is used only by the loading coroutine
 * in init.
 */
class SERDownloadManager(
    val mediaFiles: app.download5.FileCache,
    private val storage: app.download5.ContentLengthFetcher,
    private val connectivity: ConnectivityMonitor,
    val mediaRepository: CallbackHolder,
    val settings: DownloadSettingsRepository
) : CoroutineScope {

    /**
     * Holds one entry per id being copied. While an id has an entry, further starts for that id
     * return early.
     */
    val downloadsInProgress = ArrayList<SerDownloadInProgress>()
    /**
     * Holds every media the manager knows, matched by id. Entries are shared objects whose
     * progress is changed in place, so flows returned by getProgress see the updates.
     */
    val mediaList = ArrayList<SerMedia>()

    /**
     * Holds only the items whose isSuccess is true, recomputed under the lock each time it is set.
     */
    val downloadsFlow = MutableStateFlow<List<SerMedia>>(emptyList())

    /**
     * Acts as a one-shot pass for the confirmation step: startDownload resets it to false whenever
     * it gets past that step.
     */
    @Volatile
    var confirmed = false

    /**
     * Sums bytesDownloaded over completed items plus items being downloaded, and is compared with
     * the configured maximum. Example: with 300 stored, a new item of 200 and a maximum of 400,
     * the total reaches 500, so the item fails with FAIL_MAX_CONFIG_MEMORY and 200 is taken back
     * out.
     */
    var totalSize: Long = 0

    /**
     * The getter builds a new SupervisorJob on each access, so each launch gets its own parent job
     * on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO

    init {
        app.download4.DownloadLogger.log("init")
        launch {
            // first() takes only the first emitted list, so later changes to the stored media are
            // not read here.
            val list = mediaRepository.callback.observeAllMedia().first()
            val deleteList = ArrayList<SerMedia>()
            synchronized(this@SERDownloadManager) {
                list.forEach { media ->
                    val file = File(media.localPath)
                    if (file.exists()) {
                        app.download4.DownloadLogger.log("add local media = " + media.id)
                        // An item already added, for example by getProgress, is kept and marked
                        // complete, so mediaList never gets a second entry for the same id.
                        val exists = mediaList.firstOrNull { it.id == media.id }
                        if (exists != null) {
                            completeDownload(exists)
                        } else {
                            mediaList.add(media.also { completeDownload(it) })
                        }
                    } else {
                        app.download4.DownloadLogger.log("delete local media = " + media.id)
                        deleteList.add(media)
                    }
                }
                app.download4.DownloadLogger.log("downloads size = " + mediaList.size)
            }
            // Runs outside the lock and receives the media whose local file no longer exists.
            mediaRepository.callback.onListLoaded(deleteList)
            downloadsFlow.value = synchronized(this@SERDownloadManager) { mediaList.filter { it.isSuccess() } }
        }
    }

    /**
     * Called with the lock held. A size of -1 means unknown and adds nothing to the total.
     */
    private fun completeDownload(media: SerMedia) {
        media.setProgress(100, SerProgress.DownloadStatus.SUCCESS)
        val size = media.bytesDownloaded
        if (size != -1L) {
            totalSize += size
            app.download4.DownloadLogger.log("total size = $totalSize")
        }
    }

    /**
     * The lock is reentrant, so callers that already hold it can call this.
     */
    private fun isDownloadInProgress(id: String): Boolean {
        synchronized(this) {
            if (downloadsInProgress.any { it.id == id }) {
                app.download4.DownloadLogger.log("download in progress")
                return true
            }
        }
        return false
    }

    /**
     * Removes both the final file and the temp file, then resets the item to IDLE and subtracts
     * its bytes from the total.
     */
    fun deleteMedia(media: SerMedia) {
        val mediaFile = mediaFiles.getFileFromUrl(media.remoteDownloadUrl)
        if (mediaFile != null && mediaFile.exists()) {
            mediaFile.delete()
        }
        val tempFile = mediaFiles.getFileWithId(media.id, media.remoteDownloadUrl)
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete()
        }
        mediaRepository.callback.onEventStarted(media)
        synchronized(this) {
            // first throws NoSuchElementException when no item has this id.
            val item = mediaList.first { it.id == media.id }
            item.setProgress(0, SerProgress.DownloadStatus.IDLE)
            totalSize -= item.bytesDownloaded
            app.download4.DownloadLogger.log("total size = $totalSize")
        }
        downloadsFlow.value = synchronized(this) { mediaList.filter { it.isSuccess() } }
    }

    /**
     * Performs network and file I/O on the calling thread and returns only after the download ends
     * or a check fails, leaving the reason in the item's status.
     */
    fun startDownload(media: SerMedia) {
        app.download4.DownloadLogger.log("start download")
        // Reuses the existing instance so progress flows already handed out keep receiving
        // updates.
        val item = synchronized(this) {
            val existing = mediaList.firstOrNull { it.id == media.id }
            if (existing == null) {
                app.download4.DownloadLogger.log("save item = $media")
                mediaList.add(media)
                media
            } else existing
        }
        synchronized(this) {
            if (isDownloadInProgress(item.id)) return
        }

        // Starting again on a completed item first deletes it, which takes its bytes out of the
        // total so they are not counted twice.
        if (item.isSuccess()) deleteMedia(item)

        item.setProgress(0, SerProgress.DownloadStatus.DOWNLOAD)
        downloadsFlow.value = synchronized(this) { mediaList.filter { it.isSuccess() } }

        // When confirmation is required and not yet given, the item is left in
        // FAIL_CONFIRM_DOWNLOAD. A caller sets confirmed and calls again, and that pass consumes
        // the flag.
        val waitForConfirm = synchronized(this) {
            if (settings.dataSource.isConfirmDownload() && !confirmed) {
                item.setProgress(0, SerProgress.DownloadStatus.FAIL_CONFIRM_DOWNLOAD)
                true
            } else {
                confirmed = false
                false
            }
        }
        if (waitForConfirm) return

        if (settings.dataSource.isDownloadOnWifi() && !connectivity.isWifi) {
            app.download4.DownloadLogger.log("only wifi enabled and there is no wifi")
            item.setProgress(0, SerProgress.DownloadStatus.FAIL_WIFI)
            return
        }

        // Free bytes on external storage, or -1 when it is not available
        val freeSpace = if (Environment.getExternalStorageState() == "mounted") {
            val dir = storage.context.getExternalFilesDir(null)?.absoluteFile
            if (dir != null) {
                val fs = StatFs(dir.path)
                val blockSize = fs.blockSizeLong
                // Free bytes are available blocks times block size, e.g. 1,000,000 × 4096 =
                // 4,096,000,000.
                fs.availableBlocksLong * blockSize
            } else {
                -1L
            }
        } else {
            -1L
        }
        // A free space of -1 fails against any content length of 0 or more. The content length is
        // fetched here and may be fetched again below.
        if (freeSpace < ContentLengthFetcher.fetchContentLength(item.remoteDownloadUrl)) {
            item.setProgress(0, SerProgress.DownloadStatus.FAIL_FIT_MEMORY)
            return
        }

        // -1 marks a size that is not yet known.
        if (item.bytesDownloaded == -1L) {
            item.bytesDownloaded = ContentLengthFetcher.fetchContentLength(item.remoteDownloadUrl)
        }

        // Only items that are not yet successful are counted. After deleteMedia the item is IDLE,
        // so it is counted again.
        synchronized(this) {
            if (!item.isSuccess()) {
                totalSize += item.bytesDownloaded
                app.download4.DownloadLogger.log("total size = $totalSize")
            }
        }

        synchronized(this) {
            val max = settings.dataSource.getMaxSize()
            // A maximum of -1 means no limit.
            if (max != -1L && totalSize > max) {
                item.setProgress(0, SerProgress.DownloadStatus.FAIL_MAX_CONFIG_MEMORY)
                totalSize -= item.bytesDownloaded
                app.download4.DownloadLogger.log("total size = $totalSize")
                return
            }
        }

        // A malformed URL takes back the bytes just added before failing.
        val url = try {
            URL(item.remoteDownloadUrl)
        } catch (t: Throwable) {
            app.download4.DownloadLogger.log("error with url = " + item.remoteDownloadUrl)
            synchronized(this) { totalSize -= item.bytesDownloaded }
            item.setProgress(0, SerProgress.DownloadStatus.FAIL_DOWNLOAD)
            return
        }

        // Without a temp file the start fails and the item is taken out of the total.
        val file = mediaFiles.getFileWithId(item.id, item.remoteDownloadUrl)
        if (file == null) {
            synchronized(this) { totalSize -= item.bytesDownloaded }
            item.setProgress(0, SerProgress.DownloadStatus.FAIL_DOWNLOAD)
            return
        }
        item.localPath = file.absolutePath

        // While this entry is in downloadsInProgress, further starts for the same id return early.
        // notifyStatus removes it in every end callback.
        val downloading = SerDownloadInProgress(item.id)
        // The second check under the lock covers two starts for the same id that both got past the
        // first check. The later one takes back its bytes and returns.
        synchronized(this) {
            if (isDownloadInProgress(item.id)) {
                totalSize -= item.bytesDownloaded
                return
            }
            downloadsInProgress.add(downloading)
        }

        // The state of this downloader is read again in finally to pick the end path.
        val downloader = downloading.download
        val size = item.bytesDownloaded
        // Receives each progress value passed by copyWithProgress and stores it with DOWNLOAD
        // status.
        val onProgressChange = { progress: Int ->
            app.download4.DownloadLogger.log("progress = $progress")
            item.setProgress(progress, SerProgress.DownloadStatus.DOWNLOAD)
        }
        // Success keeps the item's bytes in the total. Cancel, failure and remove each subtract
        // them, so only finished items stay counted.
        val onSuccess = {
            app.download4.DownloadLogger.log("success :: id = ${downloading.id}")
            notifyStatus(downloading, item, 100, SerProgress.DownloadStatus.SUCCESS)
            mediaRepository.callback.onEventEnded(item)
            downloadsFlow.value = synchronized(this) { mediaList.filter { m -> m.isSuccess() } }
        }
        val onCancel = {
            app.download4.DownloadLogger.log("cancel :: id = ${media.id}")
            notifyStatus(downloading, item, 0, SerProgress.DownloadStatus.CANCEL)
            mediaRepository.callback.onEventStarted(item)
            synchronized(this) {
                totalSize -= item.bytesDownloaded
                app.download4.DownloadLogger.log("total size = $totalSize")
            }
        }
        val onFailure = {
            app.download4.DownloadLogger.log("fail :: id = " + item.id)
            notifyStatus(downloading, item, 0, SerProgress.DownloadStatus.FAIL_DOWNLOAD)
            mediaRepository.callback.onEventStarted(item)
            synchronized(this) {
                totalSize -= item.bytesDownloaded
                app.download4.DownloadLogger.log("total size = $totalSize")
            }
        }
        val onRemove = {
            app.download4.DownloadLogger.log("removed :: id = " + item.id)
            notifyStatus(downloading, item, 0, SerProgress.DownloadStatus.IDLE)
            mediaRepository.callback.onEventStarted(item)
            synchronized(this) {
                totalSize -= item.bytesDownloaded
                app.download4.DownloadLogger.log("total size = $totalSize")
            }
        }

        downloader.state = Downloader.State.DOWNLOAD
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var failed = false
        try {
            app.download4.DownloadLogger.log("init download")
            // Opens the URL stream through Firebase Performance's instrumented connection.
            inputStream = FirebasePerfUrlConnection.openStream(url)
            outputStream = FileOutputStream(file)
            app.download4.DownloadLogger.log("write file download")
            downloader.copyWithProgress(inputStream, outputStream, size, onProgressChange)
        } catch (e: Exception) {
            val msg = "error = " + e.message
            if (app.download4.DownloadLogger.level == app.download4.DownloadLogger.LogLevel.DEBUG) {
                Log.e("SERDownloadManager", msg)
            }
            // Marks the failure so the finally block reports it instead of success.
            failed = true
            // Removes the partly written file.
            file.delete()
        } finally {
            app.download4.DownloadLogger.log("finish download __ state = " + downloader.state)
            outputStream?.close()
            inputStream?.close()
            // A cancel or remove request made while downloading wins over the download result
            val state = downloader.state
            if (state == Downloader.State.CANCEL) {
                file.delete()
                onCancel()
            } else if (state == Downloader.State.REMOVE) {
                file.delete()
                onRemove()
            } else if (failed) {
                onFailure()
            } else {
                onSuccess()
            }
            // Returns the downloader to IDLE after whichever end path ran.
            downloader.state = Downloader.State.IDLE
        }
    }

    /**
     * Returns the stored progress flow for a known id. Otherwise it registers the given media, so
     * a later startDownload reuses the same instance and flow.
     */
    fun getProgress(media: SerMedia): MutableStateFlow<SerProgress> {
        return synchronized(this) {
            val progress = mediaList.firstOrNull { it.id == media.id }?.let { item ->
                app.download4.DownloadLogger.log("flow = " + item.progressState)
                item.progressState
            }
            if (progress != null) {
                progress
            } else {
                app.download4.DownloadLogger.log("create download")
                mediaList.add(media)
                media.progressState.also { app.download4.DownloadLogger.log("flow = $it") }
            }.also { app.download4.DownloadLogger.log("progress flow = $it") }
        }
    }

    /**
     * Changes only the status. Files and the byte total stay as they are, and an unknown id does
     * nothing.
     */
    fun resetMediaStatus(media: SerMedia) {
        synchronized(this) {
            mediaList.firstOrNull { it.id == media.id }
                ?.setProgress(0, SerProgress.DownloadStatus.IDLE)
        }
    }

    /**
     * Removes the in-progress entry before setting the final status, so once that status is
     * visible, a new start for the id is no longer blocked.
     */
    private fun notifyStatus(
        download: SerDownloadInProgress,
        media: SerMedia,
        progress: Int,
        status: SerProgress.DownloadStatus
    ) {
        synchronized(this) {
            downloadsInProgress.remove(download)
        }
        media.setProgress(progress, status)
    }
}
