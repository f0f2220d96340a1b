/*
 * View model over ParcelableState and ScreenState that returns false from isScreenTrackingEnabled,
 * turning off screen tracking in BaseViewModel.
 */
package app.ui.clicks2

import analytics2.AnalyticsTracker

import app.favourites.BaseViewModel

class AnalyticsViewModel constructor(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<ParcelableState, ScreenState>(analyticsManager)  {

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }
}
