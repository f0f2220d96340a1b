/*
 * Passes the manager's audios, read at call time, to onItemsLoaded of the given
 * ArtistListCallback.
 */
package app.favourites

internal class SecondEventAction(private val favouritesManager: FavouritesManager) : Function1<ArtistListCallback, Unit> {
    override fun invoke(artistListCallback: ArtistListCallback) {
        artistListCallback.onItemsLoaded(favouritesManager.audios)
    }
}
