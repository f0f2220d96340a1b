/*
 * Sets the analytics section to Onboarding when built, and keeps screen tracking on because
 * isSkippable is always true.
 */
package app.register.callbacks

import app.favourites.BaseViewModel
import analytics2.AnalyticsTracker

class OnboardingFlowViewModel(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<OnboardingFlowState, OnboardingFlowTransition>(analyticsManager) {
    val isSkippable: Boolean = true

    override fun isScreenTrackingEnabled(): Boolean = isSkippable

    init {
        analyticsManager.section = "Onboarding"
    }
}
