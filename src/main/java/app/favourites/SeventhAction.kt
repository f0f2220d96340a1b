/*
 * Singleton callback that triggers onRetry on whichever NavigationControls it is handed.
 */
package app.favourites

internal object SeventhAction : Function1<NavigationControls, Unit> {
    override fun invoke(navigationControls: NavigationControls) {
        navigationControls.onRetry()
    }
}
