/*
 * One-off events from the view model. Close carries the chosen model.
 */
package app.download3

sealed class SpaceDownloadTransition {
    data class Close(val model:SpaceDownloadModel) : SpaceDownloadTransition()
}
