/*
 * Linking view model that reports a page view each time an instance is built and passes its three
 * dependencies unchanged to the base class.
 */
package app.dialogs

import analytics2.AnalyticsTracker
import app.feed.PreferencesManager
import app.media2.PlayerController
import app.platform.LinkingPlatformsViewModel

class LinkViewModel(getSharedPreferences: PreferencesManager, analyticsManager: AnalyticsTracker, player: PlayerController)
            : LinkingPlatformsViewModel(getSharedPreferences, analyticsManager, player) {
    init {
        analyticsManager.trackPageView("Vinculación")
    }

}
