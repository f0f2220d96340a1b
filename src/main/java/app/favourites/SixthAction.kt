/*
 * Stateless object that invokes onRetry on the NavigationControls passed to it.
 */
package app.favourites

internal object SixthAction : Function1<NavigationControls, Unit> {
    override fun invoke(navigationControls: NavigationControls) {
        navigationControls.onRetry()
    }
}
