package app.register.callbacks

import app.favourites.BaseViewModel
import analytics2.AnalyticsTracker

internal class OnboardingStateViewModel(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<Any, Any>(analyticsManager) {
    val isSkippable: Boolean = true

    override fun isScreenTrackingEnabled(): Boolean = isSkippable

    init {
        // All analytics from this view model are filed under the "Onboarding" section.
        analyticsManager.section = "Onboarding"
    }
}
