/*
 * Hands the analytics tracker to its base class and turns screen tracking off by returning false;
 * it also holds a preferences manager.
 */
package app.home.viewmodel

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import viewmodel.AnalyticsViewTransition

class AnalyticsViewModel constructor(
    analyticsManager: AnalyticsTracker,
    private val getSharedPreferences: PreferencesManager,
) : BaseViewModel<ParcelableBase, AnalyticsViewTransition>(analyticsManager) {

    override fun isScreenTrackingEnabled(): Boolean = false

}
