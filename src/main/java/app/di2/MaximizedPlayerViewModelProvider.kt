package app.di2

import android.content.Context
import analytics2.AnalyticsTracker
import app.di.DiParameters
import app.di.DiScope
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
import app.media2.PlayerController
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Same five dependencies, in the same order, as JoViewModelProvider, but yields a
 * MaximizedPlayerViewModel.
 */
object MaximizedPlayerViewModelProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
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
        // Context is a typed scope lookup without a name, rather than AndroidContexts.getContext.
        val context = scope.get<Context>(
            null,
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context::class.java),
            null
        )
        // Argument order: player controller, favourites, analytics tracker, preferences, context.
        return MaximizedPlayerViewModel(
            playerController,
            favouritesManager,
            analyticsTracker,
            preferencesManager,
            context
        )
    }
}
