/*
 * Builds a LinkViewModel from three scoped dependencies: the preferences manager, the player
 * controller and the analytics tracker. Each is passed by parameter name.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.dialogs.LinkViewModel
import app.media2.PlayerController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ContentViewModelFactory : (Scope, ParametersHolder) -> LinkViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): LinkViewModel {
        return LinkViewModel(
            getSharedPreferences = scope.get<PreferencesManager>(),
            player = scope.get<PlayerController>(),
            analyticsManager = scope.get<AnalyticsTracker>()
        )
    }
}
