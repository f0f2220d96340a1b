package app.download.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.download.model2.SerMedia
import app.download4.SERDownloadManager
import app.ui3.DownloadDeleteBinding

/**
 * DownloadDeleteDialog
 *
 * Download deletion Dialog
 */
class DownloadDeleteDialog : DialogFragment() {

    var binding: DownloadDeleteBinding? = null
        private set
    private var scope: CoroutineScope = createScope()

    /**
     * createScope
     *
     * CoroutineScope generator
     */
    private fun createScope() = CoroutineScope(
        Dispatchers.IO + kotlin.jvm.internal.i_2.b() + ExceptionHandler()
    )


    /**
     * onCreateView
     *
     * Method to create the view dialogs for this @see[DialogFragment] using ViewBinding
     *
     * @return View of the dialog
     *
     * @see DialogFragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? = DownloadDeleteBinding.inflate(inflater, null, false).apply {
        binding = this
    }.root

    /**
     * onViewCreated
     *
     * Method called right after the @see[DialogFragment.onCreateView] method
     *
     * @param view View returned by the @see[DialogFragment.onCreateView] method
     * @param savedInstanceState State of the Dialog
     *
     * @see DialogFragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps are ignored. The dialog closes only through cancel, or
        // through accept after the delete call returns.
        isCancelable = false
        binding!!.accept.setOnClickListener(ConfirmClickListener(this@DownloadDeleteDialog))
        binding!!.cancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * getScope
     *
     * Method to return the current scope of the @see[DownloadDeleteDialog]
     *
     * @return The current scope
     */
    fun getScope() = if (scope.isActive) {
        // A cancelled scope is replaced with a new one, so clicks after the view is recreated can
        // still launch work.
        scope
    } else {
        createScope().also {
            scope = it
        }
    }

    /**
     * onDestroyView
     *
     * Method to destroy the View
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending coroutines, so the dismiss posted to Main is skipped if the view is
        // already gone.
        getScope().cancel()
        // onViewCreated uses binding!!, so it relies on onCreateView having set this first.
        binding = null
    }

    /**
     * ConfirmClickListener
     *
     * Listener of the accept button for the @see[DownloadDeleteDialog]
     *
     * @property dialog Dialog that is listening the click to handle the logic.
     */
    private class ConfirmClickListener(private val dialog: DownloadDeleteDialog) : View.OnClickListener {
        /**
         * onClick
         *
         * Method that gets executed when the associated view is clicked
         *
         * @param v The Widget that is being clicked
         */
        override fun onClick(v: View?) {
            dialog.getScope().launch(Dispatchers.IO) {
                // Only id and url come from the arguments, and missing ones become empty strings.
                // The other fields are empty strings and -1L.
                SERDownloadManager.downloadManager.deleteMedia(
                    SerMedia(
                        dialog.arguments?.getString("id").orEmpty(),
                        "",
                        "",
                        "",
                        "",
                        dialog.arguments?.getString("url").orEmpty(),
                        "",
                        -1L
                    ))
                // dismiss must run on the main thread, so it is posted back there once deleteMedia
                // returns.
                launch(Dispatchers.Main) {
                    dialog.dismiss()
                }

            }
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
