/*
 * Screen tracking stays off until trackScreen has run once; from then on, isScreenTrackingEnabled
 * reports true for this view model's lifetime.
 */
package app.search.navigation

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

class HomeSearchViewModel(analyticsManager: AnalyticsTracker) : BaseViewModel<ParcelableEntry, SearchDestination>(analyticsManager) {

    private var started = false

    override fun trackScreen() {
        super.trackScreen()
        started = true
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return started
    }
}
