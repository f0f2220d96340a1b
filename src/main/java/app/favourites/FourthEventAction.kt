/*
 * Passes the manager's programs, read at call time, to onItemsLoaded of the given
 * TrackListCallback.
 */
package app.favourites

internal class FourthEventAction(private val favouritesManager: FavouritesManager) : Function1<TrackListCallback, Unit> {
    override fun invoke(trackListCallback: TrackListCallback) {
        trackListCallback.onItemsLoaded(favouritesManager.programs)
    }
}
