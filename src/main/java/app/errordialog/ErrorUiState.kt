package app.errordialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defines the state of the [ErrorDialogFragment].
 *
 */
sealed class ErrorUiState : Parcelable {

    /**
     * The error dialog state when an error has occurred.
     */
    @Parcelize
    data class Error(
        val tryAgain: Boolean = false
    ) : ErrorUiState()

}
