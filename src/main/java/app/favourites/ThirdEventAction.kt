/*
 * Passes the manager's videos, read at call time, to onItemsLoaded of the given AlbumListCallback.
 */
package app.favourites

internal class ThirdEventAction(private val favouritesManager: FavouritesManager) : Function1<AlbumListCallback, Unit> {
    override fun invoke(albumListCallback: AlbumListCallback) {
        albumListCallback.onItemsLoaded(favouritesManager.videos)
    }
}
