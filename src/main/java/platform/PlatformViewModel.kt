package platform

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.media2.PlayerController
import app.platform.LinkingPlatformsViewModel

/**
 * The music-platform preferences screen's view model: the linking view model as the profile
 * preferences use it.
 */
class PlatformViewModel(
    getStationGenresUseCase: PreferencesManager,
    analyticsTracker: AnalyticsTracker,
    playUseCase: PlayerController
) : LinkingPlatformsViewModel(getStationGenresUseCase, analyticsTracker, playUseCase)
