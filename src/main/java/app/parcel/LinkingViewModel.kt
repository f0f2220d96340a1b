/*
 * View model for the linking error dialog that reports screen tracking as disabled to its base
 * class.
 */
package app.parcel

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

class LinkingViewModel(am: AnalyticsTracker):BaseViewModel<LoginRsEvent, ViewTransition>(am) {

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

}
