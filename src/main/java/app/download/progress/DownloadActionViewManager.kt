/*
 * Drives a single download-or-delete action inside a ConstraintLayout, with its label and icon
 * taken from the container's first TextView and ImageView. bind stores the media, ends any earlier
 * collection, and for a non-blank id collects the download manager's progress flow on the IO
 * dispatcher. Each emission records the status and posts a Main-thread update that shows the
 * matching label and icon or hides the container. A click reads that recorded status in doAction.
 * Every launch goes through ensureScope, which replaces the scope once it has been cancelled.
 */
package app.download.progress

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs2.FragmentDialogHelper
import app.download.dialog.DownloadDialogProvider
import app.download.model2.SerMedia
import app.download.model2.SerProgress
import app.download4.DownloadDependencies
import app.download4.SERDownloadManager
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class DownloadActionViewManager(
    private val actionContainer: ConstraintLayout
) {

    /**
     * Public and reassigned by ensureScope, so code holding an old reference may keep a cancelled
     * scope.
     */
    var scope: CoroutineScope = createScope()
    lateinit var media: SerMedia
    /**
     * Written only by DownloadStatusCollector and stays uninitialized until the first emission, so
     * doAction must check it before use.
     */
    private lateinit var status: SerProgress.DownloadStatus

    // First ImageView child of the container
    private val imageView: ImageView
        get() {
            // The container must hold an ImageView; otherwise the scan stops at childCount,
            // getChildAt returns null and the cast throws.
            var index = 0
            while (index < actionContainer.childCount && actionContainer.getChildAt(index) !is ImageView) {
                index++
            }
            return actionContainer.getChildAt(index) as ImageView
        }

    // First TextView child of the container
    private val textView: TextView
        get() {
            var index = 0
            while (index < actionContainer.childCount && actionContainer.getChildAt(index) !is TextView) {
                index++
            }
            return actionContainer.getChildAt(index) as TextView
        }

    init {
        // Bound once per instance, so a container that is rebound to new media keeps this same
        // listener.
        actionContainer.setOnClickListener(::clickListener)
    }

    private fun clickListener(view: View) = doAction()

    /**
     * With SupervisorJob, one failed launch doesn't cancel its siblings, and the empty handler
     * swallows its uncaught error.
     */
    private fun createScope(): CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    fun ensureScope(): CoroutineScope {
        // After cancel the scope's job is no longer active, so a new scope with a fresh
        // SupervisorJob takes its place.
        if (!scope.isActive) scope = createScope()
        return scope
    }

    fun bind(media: SerMedia) {
        this.media = media
        // Stops the collector and any pending UI updates for the previous media, so a reused view
        // gets no stale progress; the status field keeps its last value.
        ensureScope().cancel()
        // A blank id leaves the scope cancelled, and doAction then answers clicks with the error
        // dialog.
        if (media.id.isBlank()) return
        // ensureScope creates a new scope here because the one cancelled above is inactive.
        ensureScope().launch(Dispatchers.IO) {
            downloadManager.getProgress(media).collect(DownloadStatusCollector())
        }
    }

    fun doAction() {
        // Covers a click that arrives before bind or before the first progress emission.
        if (!::status.isInitialized || !::media.isInitialized || media.id.isBlank()) {
            downloadNavigation.showDialog("download_error_dialog_tag") {
                downloadDialogProvider.errorDialog()
            }
            return
        }
        // Only a media not downloaded (IDLE) or downloaded (SUCCESS) responds to a click; other
        // statuses do nothing.
        when (status) {
            SerProgress.DownloadStatus.IDLE -> ensureScope().launch(Dispatchers.IO) {
                downloadManager.startDownload(media)
            }
            SerProgress.DownloadStatus.SUCCESS -> {
                downloadNavigation.showDialog("download_delete_dialog_tag") {
                    downloadDialogProvider.deleteDialog(media)
                }
            }
            else -> {}
        }
    }

    private inner class DownloadStatusCollector : FlowCollector<SerProgress> {
        override suspend fun emit(value: SerProgress) {
            // Set on the collecting IO thread, before the UI update is posted.
            status = value.status
            // The Main block reads status when it runs, so a later emission that arrived meanwhile
            // decides what is shown.
            ensureScope().launch(Dispatchers.Main) {
                // Any status other than IDLE or SUCCESS hides the whole action.
                when (status) {
                    SerProgress.DownloadStatus.IDLE -> {
                        actionContainer.visibility = View.VISIBLE
                        textView.text = actionContainer.context.getString(R.string.download_action_download)
                        imageView.setImageResource(R.drawable.ic_download_start)
                    }
                    SerProgress.DownloadStatus.SUCCESS -> {
                        actionContainer.visibility = View.VISIBLE
                        textView.text = actionContainer.context.getString(R.string.download_action_delete)
                        imageView.setImageResource(R.drawable.ic_download_delete)
                    }
                    else -> actionContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each access reads DownloadDependencies again, so a replaced dependency is picked up on the
     * next use.
     */
    private val downloadManager: SERDownloadManager
        get() = DownloadDependencies.downloadManager

    private val downloadNavigation: FragmentDialogHelper
        get() = DownloadDependencies.downloadNavigation

    private val downloadDialogProvider: DownloadDialogProvider
        get() = DownloadDependencies.downloadDialogProvider
}
