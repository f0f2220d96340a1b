/*
 * Binds BaseViewModel to the dialog state and transition types, switching off both screen and page
 * tracking.
 */
package app.dialog

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

class AltViewModelAdapter(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<DialogState, DialogTransition>(analyticsManager) {
    override fun isScreenTrackingEnabled(): Boolean = false
    override fun isPageTrackingEnabled(): Boolean = false
}
