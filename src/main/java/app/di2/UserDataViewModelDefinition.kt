package app.di2

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.media2.PlayerController
import platform.PlatformViewModel

/**
 * PlatformViewModel receives a PreferencesManager as getStationGenresUseCase and a
 * PlayerController, the type PodcastRepositoryDefinition returns, as playUseCase.
 */
object UserDataViewModelDefinition : (qw.b_2, nw.a_2) -> PlatformViewModel {
    override fun invoke(scope: qw.b_2, params: nw.a_2): PlatformViewModel {
        val getStationGenresUseCase = scope.a(null, PreferencesManager::class, null) as PreferencesManager
        val playUseCase = scope.a(null, PlayerController::class, null) as PlayerController
        val analyticsTracker = scope.a(null, AnalyticsTracker::class, null) as AnalyticsTracker

        // Named arguments let this order differ from the order of the lookups above.
        return PlatformViewModel(
            getStationGenresUseCase = getStationGenresUseCase,
            analyticsTracker = analyticsTracker,
            playUseCase = playUseCase
        )
    }
}
