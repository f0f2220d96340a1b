/*
 * Tags analytics with the Onboarding section when built and keeps screen tracking on through the
 * constant isSkippable; state is any Parcelable and transitions are untyped.
 */
package app.register.callbacks

import android.os.Parcelable
import app.favourites.BaseViewModel
import analytics2.AnalyticsTracker

internal class OnboardingStateViewModel(
    analyticsManager: AnalyticsTracker
) : BaseViewModel<Parcelable, Any>(analyticsManager) {
    val isSkippable: Boolean = true

    override fun isScreenTrackingEnabled(): Boolean = isSkippable

    init {
        analyticsManager.section = "Onboarding"
    }
}
