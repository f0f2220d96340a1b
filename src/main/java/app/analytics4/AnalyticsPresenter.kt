/*
 * Binds BaseViewModel to ParcelableModel and Result, passing the tracker to its constructor.
 */
package app.analytics4

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

class AnalyticsPresenter(analyticsManager: AnalyticsTracker) :
    BaseViewModel<ParcelableModel, Result>(analyticsManager) {

}
