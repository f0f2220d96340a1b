/*
 * Passes the manager's playlists, read at call time, to onItemsLoaded of the given
 * PodcastListCallback.
 */
package app.favourites

internal class FirstEventAction(private val favouritesManager: FavouritesManager) : Function1<PodcastListCallback, Unit> {
    override fun invoke(targetingListener: PodcastListCallback) {
        targetingListener.onItemsLoaded(favouritesManager.playlists)
    }
}
