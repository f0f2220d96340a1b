/*
 * Binds BaseViewModel to platform-link success state and transition types, disabling only screen
 * tracking.
 */
package app.viewmodel

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

class ViewModelAdapter(
    am: AnalyticsTracker
) : BaseViewModel<PlatformLinkinSuccessState, PlatformLinkinSuccessTransition>(am)
{
    override fun isScreenTrackingEnabled(): Boolean = false
}
