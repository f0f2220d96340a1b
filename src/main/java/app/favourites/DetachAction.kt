/*
 * Stateless callback that calls onPrevious on the NavigationControls it is invoked with.
 */
package app.favourites

internal object DetachAction : Function1<NavigationControls, Unit> {
    override fun invoke(navigationControls: NavigationControls) {
        navigationControls.onPrevious()
    }
}
