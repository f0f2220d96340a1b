package app.parcel

/**
 * One-off events of the platform-linking error dialog.
 */
sealed class ViewTransition {
    object Dismiss : ViewTransition()
}
