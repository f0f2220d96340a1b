/*
 * Builds a MaximizedPlayerViewModel from the same five dependencies as the ProfileViewModel
 * provider, in the same order: player controller, favourites, analytics, preferences and Context.
 * Each invocation creates a new view model, and the parameters argument goes unused.
 */
package app.di2

import android.content.Context
import analytics2.AnalyticsTracker
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
import app.media2.PlayerController
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MaximizedPlayerViewModelProvider : (Scope, ParametersHolder) -> MaximizedPlayerViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MaximizedPlayerViewModel {
        val playerController = scope.get<PlayerController>()
        val favouritesManager = scope.get<FavouritesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val preferencesManager = scope.get<PreferencesManager>()
        // If no Context is bound in the scope, this lookup throws before the view model is built.
        val context = scope.get<Context>()
        return MaximizedPlayerViewModel(
            playerController,
            favouritesManager,
            analyticsTracker,
            preferencesManager,
            context
        )
    }
}
