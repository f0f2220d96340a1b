package app.viewmodel

/**
 * One-off events of the platform-linking success dialog.
 */
sealed class PlatformLinkinSuccessTransition {
    object Accept : PlatformLinkinSuccessTransition()
    object Close : PlatformLinkinSuccessTransition()
}
