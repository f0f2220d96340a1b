/*
 * Passes the manager's podcasts, read at call time, to onItemsLoaded of the given
 * ProgramListCallback.
 */
package app.favourites

internal class FifthEventAction(private val favouritesManager: FavouritesManager) : Function1<ProgramListCallback, Unit> {
    override fun invoke(programListCallback: ProgramListCallback) {
        programListCallback.onItemsLoaded(favouritesManager.podcasts)
    }
}
