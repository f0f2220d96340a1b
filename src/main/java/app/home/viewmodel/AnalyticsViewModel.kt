package app.home.viewmodel

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.feed.GetSharedPreferencesUseCase

class AnalyticsViewModel constructor(
    private val analyticsManager: AnalyticsTracker,
    private val getSharedPreferences: GetSharedPreferencesUseCase,
) : BaseViewModel<ParcelableBase, LoginRsState>(analyticsManager) {

    /**
     * Returns false, switching off the base class's screen tracking for this view model.
     */
    override fun isScreenTrackingEnabled(): Boolean = false

}
