/*
 * Keeps one media row's progress view and action icon in step with the download manager. bind
 * hides both views, cancels earlier work, then on IO looks up the file size and collects the
 * progress flow. Each emission hops to Main, stores its status and lets updateUI set the views or
 * open a dialog. Dialog buttons are action objects that capture this manager and launch their work
 * through ensureScope, sharing its scope with bind.
 */
package app.download.progress

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.dialogs2.FragmentDialogHelper
import app.download.dialog.DownloadDialogProvider
import app.download.model2.SerMedia
import app.download.model2.SerProgress
import app.download4.DownloadDependencies
import app.download4.SERDownloadManager
import app.download5.ContentLengthFetcher
import com.nordetor.serdownloadmanager.presentation.view.DownloadProgressView
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadProgressViewManager(
    private val progressView: DownloadProgressView,
    private val actionView: AppCompatImageView
) {
    var media: SerMedia? = null
    private lateinit var status: SerProgress.DownloadStatus
    /**
     * Replaced by ensureScope once it stops being active, and every launch in these files goes
     * through ensureScope.
     */
    var scope: CoroutineScope = createScope()

    init {
        // Started on IO, as the dialog actions do: startDownload reads the network and the database.
        progressView.setOnClickListener {
            media?.let { m -> ensureScope().launch(Dispatchers.IO) { downloadManager.startDownload(m) } }
        }
    }

    fun bind(media: SerMedia) {
        this.media = media
        progressView.isVisible = false
        actionView.isVisible = false
        // Cancelling the current scope stops every coroutine from an earlier bind; the launches
        // below get a fresh scope because ensureScope replaces an inactive one.
        ensureScope().cancel()

        // With a blank id neither coroutine starts, so both views stay hidden.
        if (media.id.isNotBlank()) {
            ensureScope().launch(Dispatchers.IO) {
                // -1 means the size is unknown and has to be asked from the server
                val fileSize = if (media.bytesDownloaded != -1L) {
                    media.bytesDownloaded
                } else ContentLengthFetcher.fetchContentLength(media.remoteDownloadUrl)

                // The view is touched only on Main; a stored bytesDownloaded of 5000000, for
                // example, reaches setSize without a request.
                withContext(Dispatchers.Main) {
                    progressView.setSize(fileSize)
                }
            }

            ensureScope().launch(Dispatchers.IO) {
                // Each emission is handed to a new Main coroutine without waiting for it, so
                // collection never waits on the UI.
                downloadManager.getProgress(media).collect {
                    // status is lateinit and is always set on Main right before updateUI reads it.

                    ensureScope().launch(Dispatchers.Main) {
                        status = it.status
                        updateUI(media, it)
                    }
                }
            }
        }
    }

    /**
     * Reads the status field rather than it.status; they match because the caller assigns the
     * field just before calling.
     */
    private fun updateUI(media: SerMedia, it: SerProgress) {
        when (status) {
            SerProgress.DownloadStatus.DOWNLOAD -> {
                progressView.isVisible = true
                progressView.setDownloadState(it.progress)
                actionView.isVisible = false
            }
            // The progress view is hidden yet still set to full with the delete icon, and the
            // action icon is shown instead.
            SerProgress.DownloadStatus.SUCCESS -> {
                progressView.isVisible = false
                with(progressView.binding) {
                    progress.isInvisible = true
                    progress.progress = 100
                    icon.setImageResource(R.drawable.ic_download_delete)
                }
                actionView.isVisible = true
            }
            // A failed download changes no view here; the manager is asked to reset this media's
            // status.
            SerProgress.DownloadStatus.FAIL_DOWNLOAD -> {
                with(downloadManager) {
                    resetMediaStatus(media)
                }
            }
            SerProgress.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> {
                progressView.isVisible = false
                actionView.isVisible = false
                // The confirm and the Wi-Fi-only dialogs share one tag.
                downloadNavigation.showDialog("download_confirm_dialog_tag") {
                    downloadDialogProvider.confirmDialog(
                        ConfirmDownloadAction(this, media),
                        RemoveDownloadAction(this, media)
                    )
                }
            }
            // Offers to go on with Wi-Fi only turned off, through ResetSizeLimitAction, or to
            // reset the media.
            SerProgress.DownloadStatus.FAIL_WIFI -> {
                progressView.isVisible = false
                actionView.isVisible = false
                downloadNavigation.showDialog("download_confirm_dialog_tag") {
                    downloadDialogProvider.confirmAltDialog(
                        ResetSizeLimitAction(this, media),
                        RemoveDownloadAltAction(this, media)
                    )
                }
            }
            // The dialog gets the stored maximum size, and the size picked reaches
            // SizeSelectionAction, which saves it and starts again.
            SerProgress.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> {
                progressView.isVisible = false
                actionView.isVisible = false
                downloadNavigation.showDialog("download_max_size_dialog_tag") {
                    downloadDialogProvider.maxSizeDialog(
                        downloadManager.settings.dataSource.getMaxSize(),
                        SizeSelectionAction(this, media),
                        RemoveDownloadAction(this, media)
                    )
                }
            }
            SerProgress.DownloadStatus.FAIL_FIT_MEMORY -> {
                progressView.isVisible = false
                actionView.isVisible = false
                downloadNavigation.showDialog("download_memory_dialog_tag") {
                    downloadDialogProvider.memoryDialog(
                        RemoveDownloadAction(this, media)
                    )
                }
            }
            else -> {
                // Any other status shows the idle look: both views hidden, progress 0 and the
                // start icon.
                progressView.isVisible = false
                actionView.isVisible = false
                with(progressView.binding) {
                    progress.isInvisible = true
                    progress.progress = 0
                    icon.setImageResource(R.drawable.ic_download_start)
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and the empty handler
     * drops uncaught exceptions from launched children.
     */
    private fun createScope(): CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * Returns the live scope, or builds a new one when the current one was cancelled, as bind
     * does.
     */
    internal fun ensureScope(): CoroutineScope {
        if (!scope.isActive) {
            scope = createScope()
        }
        return scope
    }

    /**
     * These getters read DownloadDependencies on every access instead of keeping a copy.
     */
    private val downloadDialogProvider: DownloadDialogProvider
        get() = DownloadDependencies.downloadDialogProvider

    internal val downloadManager: SERDownloadManager
        get() = DownloadDependencies.downloadManager

    private val downloadNavigation: FragmentDialogHelper
        get() = DownloadDependencies.downloadNavigation

    companion object {
        /**
         * The same helper as the instances' downloadNavigation, for screens that release the
         * dialog tags of their rows (DetailPodcastFragment.onPause).
         */
        val downloadNavigation: FragmentDialogHelper
            get() = DownloadDependencies.downloadNavigation
    }
}
