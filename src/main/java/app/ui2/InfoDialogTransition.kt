package app.ui2

sealed class InfoDialogTransition {
    object Dismiss : InfoDialogTransition()

    /**
     * Shows the loading dialog while isLoading, and takes it down otherwise.
     */
    data class Loading(val isLoading: Boolean = false) : InfoDialogTransition()
}
