package consent

import app.preferences.DidomiPreferencesListener
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * Runs once the consent SDK is ready after the cookies row was tapped: the user's choices in the
 * consent preferences are reported to the preferences screen, which then shows them.
 */
class DidomiReadyCallback(private val fragment: PreferencesFragment) : DidomiCallable {
    override fun call() {
        val didomi = Didomi.getInstance()
        didomi.addEventListener(DidomiPreferencesListener(fragment))
        didomi.showPreferences(fragment.requireActivity())
    }
}
