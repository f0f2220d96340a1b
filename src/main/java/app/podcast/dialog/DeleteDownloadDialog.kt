/*
 * Shows a bottom sheet that asks whether to delete a download, and the user cannot cancel it.
 * Accept launches deleteMedia on an IO coroutine scope with a stub SerMedia built from the "id"
 * and "url" arguments, then dismisses on the main thread. Cancel just dismisses. The scope is
 * cancelled when the view is destroyed and is rebuilt on demand by getScope, so later calls still
 * get a live scope.
 */
package app.podcast.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.download4.DownloadDependencies
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DeleteDownloadDialog : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var scope = createScope()

    /**
     * IO for the delete work, SupervisorJob so one failing child doesn't cancel its siblings, and
     * DeleteDownloadErrorHandler in the context.
     */
    private fun createScope(): CoroutineScope {
        return CoroutineScope(
            Dispatchers.IO + SupervisorJob() + DeleteDownloadErrorHandler()
        )
    }

    // Recreates the scope once it has been cancelled
    fun getScope(): CoroutineScope {
        if (!scope.isActive) {
            scope = createScope()
        }
        return scope
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.ContextualBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.delete_download_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getScope().cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps won't close the sheet, so only the two buttons end it.
        isCancelable = false
        view.findViewById<Button>(R.id.btnAccept)!!.setOnClickListener { deleteDownload() }
        view.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener {
            dismiss()
        }
    }

    fun deleteDownload() {
        getScope().launch {
            // Only id and remoteDownloadUrl carry real values; missing arguments become empty
            // strings.
            DownloadDependencies.downloadManager.deleteMedia(
                media = app.download.model2.SerMedia(
                    id = arguments?.getString("id") ?: "",
                    title = "",
                    description = "",
                    urlImage = "",
                    remoteMediaUrl = "",
                    remoteDownloadUrl = arguments?.getString("url") ?: "",
                    publicationDate = "",
                    duration = -1L,
                )
            )
            // dismiss touches the fragment manager, so it runs on Main, after deleteMedia returns.
            launch(Dispatchers.Main) {
                dismiss()
            }
        }
    }
}
