package app.errordialog

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel

/**
 * ErrorDialogViewModel is a tailored [BaseViewModel] for the [ErrorDialogFragment] component.
 */
class ErrorDialogViewModel(analyticsManager: AnalyticsTracker) :
    BaseViewModel<ErrorUiState, Sentinel>(analyticsManager) {
    /**
     * This dialog is kept out of screen tracking in BaseViewModel.
     */
    override fun isScreenTrackingEnabled() = false
}
