package app.clicks

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.feed.PreferencesManager

class QuaveRexViewModel(
    analyticsManager: AnalyticsTracker,
    private val getSharedPreferences: PreferencesManager
) : BaseViewModel<QuaveRexState, QuaveRexTransition>(analyticsManager) {

    /**
     * Each value is a separate edit applied asynchronously. A later dialog overwrites the values
     * stored by an earlier one.
     */
    fun setArguments(origin: String, product: String) {
        getSharedPreferences.preferences.editor.putString("origin", origin).apply()
        getSharedPreferences.preferences.editor.putString("product", product).apply()
    }

    /**
     * Only sets the tracker's current screen to the fragment name; nothing is sent here.
     */
    fun trackSegmentEvent(fragmentName: String) {
        analyticsManager.currentScreen = fragmentName
    }

    /**
     * Login leaves for the login screen; close and cancel dismiss the dialog, which then records
     * the screen on the tracker.
     */
    fun reduce(mutation: QuaveRexMutation) {
        transitions.value = when (mutation) {
            is QuaveRexMutation.LoginNordetorAccount -> QuaveRexTransition.Login
            is QuaveRexMutation.ReportCloseEvent, is QuaveRexMutation.ReportCancelEvent -> QuaveRexTransition.Dismiss
        }
    }
}
