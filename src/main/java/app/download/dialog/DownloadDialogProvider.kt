/*
 * Each dialog method forwards its arguments unchanged to a factory function held in a lateinit
 * property, so the dialog shown is whatever that factory builds. Every property must be assigned
 * before its method is first called, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.download.dialog

import androidx.fragment.app.DialogFragment
import app.download.model2.SerMedia

/**
 * Builds the download dialogs through the factories the Application sets.
 */
class DownloadDialogProvider {
    lateinit var saveErrorFactory: () -> DialogFragment
    lateinit var acceptCancel: (() -> Unit, () -> Unit) -> DialogFragment
    lateinit var secondAcceptCancel: (() -> Unit, () -> Unit) -> DialogFragment
    lateinit var timedCancel: (Long, (Long) -> Unit, () -> Unit) -> DialogFragment
    lateinit var accept: (() -> Unit) -> DialogFragment
    lateinit var mediaFragment: (SerMedia) -> DialogFragment

    fun errorDialog() = saveErrorFactory()

    fun deleteDialog(media: SerMedia) = mediaFragment(media)

    fun confirmDialog(accept: () -> Unit, cancel: () -> Unit) = acceptCancel(accept, cancel)

    fun confirmAltDialog(accept: () -> Unit, cancel: () -> Unit) = secondAcceptCancel(accept, cancel)

    /**
     * maxSize is passed to timedCancel as its first argument, and onSize receives a Long.
     */
    fun maxSizeDialog(maxSize: Long, onSize: (Long) -> Unit, cancel: () -> Unit) = timedCancel(maxSize, onSize, cancel)

    fun memoryDialog(onAccept: () -> Unit) = accept(onAccept)
}
