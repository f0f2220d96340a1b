package app.errordialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ErrorDialogBinding

/**
 * An object for inflating the [ErrorDialogBinding] of the error dialog.
 */
object ErrorDialogInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ErrorDialogBinding> {
    /**
     * The generated binding inflates the layout, and attachToRoot is passed through unchanged.
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ErrorDialogBinding {
        return ErrorDialogBinding.inflate(inflater, container, attachToRoot)
    }
}
