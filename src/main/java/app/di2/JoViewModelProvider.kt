package app.di2

import android.content.Context
import analytics2.AnalyticsTracker
import app.di.DiParameters
import app.di.DiScope
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
import app.media.ProfileViewModel
import app.media2.PlayerController
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds a ProfileViewModel from five scope lookups, none of them named.
 */
object JoViewModelProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        val playerController = scope.get<PlayerController>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlayerController::class.java),
            null
        )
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
        // Context is resolved from scope by type here, while PoRepositoryProvider uses
        // AndroidContexts.getContext instead.
        val context = scope.get<Context>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context::class.java),
            null
        )
        // Constructor order is player controller, favourites, analytics tracker, preferences,
        // context, the same as MaximizedPlayerViewModelProvider.
        return ProfileViewModel(
            playerController,
            favouritesManager,
            analyticsTracker,
            preferencesManager,
            context
        )
    }
}
