/*
 * Adds nothing to the base view model except setting the analytics section to Onboarding when
 * built.
 */
package app.register.callbacks

import app.favourites.BaseViewModel
import analytics2.AnalyticsTracker

class PrivacyPolicyViewModel(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<PrivacyPolicyState, PrivacyPolicyTransition>(analyticsManager) {
    init {
        analyticsManager.section = "Onboarding"
    }
}
