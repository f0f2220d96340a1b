/*
 * Constructs a ProfileViewModel from five scope lookups: player controller, favourites, analytics,
 * preferences and a Context. A new instance is built on every invocation, and nothing is read from
 * the ParametersHolder.
 */
package app.di2

import android.content.Context
import analytics2.AnalyticsTracker
import app.favourites.FavouritesManager
import app.feed.PreferencesManager
import app.media.ProfileViewModel
import app.media2.PlayerController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object JoViewModelProvider : (Scope, ParametersHolder) -> ProfileViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel {
        val playerController = scope.get<PlayerController>()
        val favouritesManager = scope.get<FavouritesManager>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val preferencesManager = scope.get<PreferencesManager>()
        // Context is resolved as an ordinary typed lookup, so a Context binding must exist in the
        // scope or get throws.
        val context = scope.get<Context>()
        return ProfileViewModel(
            playerController,
            favouritesManager,
            analyticsTracker,
            preferencesManager,
            context
        )
    }
}
