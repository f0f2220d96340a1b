/*
 * View model for the privacy preferences screen, built on BaseViewModel with the analytics
 * tracker.
 */
package app.privacy.model

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

class PrivacyPreferencesViewModel(
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<PrivacyUiState, Any>(analyticsManager) {

    /**
     * Read once, on first access. Later state changes are not seen, and a different state type
     * gives a default.
     */
    private val selectedStyles: PrivacyUiState.SelectedStylesState by lazy {
        (state.value as? PrivacyUiState.SelectedStylesState) ?: PrivacyUiState.SelectedStylesState()
    }
}
