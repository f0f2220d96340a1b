/*
 * Builds a new MyPodcastsOfflineViewModel on each invocation from three scope lookups: the
 * favourites manager, the analytics tracker and the preferences manager.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
import app.ui.podcastsoffline.MyPodcastsOfflineViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FoViewModelProvider : (Scope, ParametersHolder) -> MyPodcastsOfflineViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyPodcastsOfflineViewModel {
        val favouritesManager = scope.get<FavouritesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val preferencesManager = scope.get<PreferencesManager>()
        // The arguments are passed by position, in the same order they were fetched above.
        return MyPodcastsOfflineViewModel(favouritesManager, analyticsTracker, preferencesManager)
    }
}
