package app.di2

import analytics2.AnalyticsTracker
import app.di.DiParameters
import app.di.DiScope
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
import app.ui.podcastsoffline.MyPodcastsOfflineViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Resolves three dependencies, each bound without a name, and builds a new
 * MyPodcastsOfflineViewModel per call.
 */
object FoViewModelProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val favouritesManager = scope.get<FavouritesManager>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FavouritesManager::class.java),
            null
        )
        val analyticsTracker = scope.get<AnalyticsTracker>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AnalyticsTracker::class.java),
            null
        )
        val preferencesManager = scope.get<PreferencesManager>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PreferencesManager::class.java),
            null
        )
        // Arguments go in constructor order: favourites, analytics tracker, then preferences.
        return MyPodcastsOfflineViewModel(favouritesManager, analyticsTracker, preferencesManager)
    }
}
