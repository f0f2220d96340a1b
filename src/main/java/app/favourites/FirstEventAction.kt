package app.favourites

/**
 * Reads playlists at each call, so the listener gets the current list.
 */
internal class FirstEventAction(private val favouritesManager: FavouritesManager) : Function1<TargetingListener, Unit> {
    override fun invoke(targetingListener: TargetingListener) {
        targetingListener.onItemsLoaded(favouritesManager.playlists)
    }
}
