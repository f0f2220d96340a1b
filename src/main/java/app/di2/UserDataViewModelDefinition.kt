/*
 * Creates a PlatformViewModel from a PreferencesManager, a PlayerController and an
 * AnalyticsTracker, all resolved from the Koin scope by type.
 */
package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.media2.PlayerController
import platform.PlatformViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UserDataViewModelDefinition : (Scope, ParametersHolder) -> PlatformViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PlatformViewModel {
        val getStationGenresUseCase = scope.get<PreferencesManager>()
        val playUseCase = scope.get<PlayerController>()
        val analyticsTracker = scope.get<AnalyticsTracker>()

        // The PreferencesManager is the argument named getStationGenresUseCase and the
        // PlayerController is playUseCase; arguments go by name, so their order here is free.
        return PlatformViewModel(
            getStationGenresUseCase = getStationGenresUseCase,
            analyticsTracker = analyticsTracker,
            playUseCase = playUseCase
        )
    }
}
