/*
 * Forwards consent events from the Didomi SDK to the preferences fragment's view model as a
 * numeric choice. Both agree events save 1, disagree to all saves 0, and saving individual choices
 * saves 2. Each handler calls the SDK's base method first.
 */
package app.preferences

import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesFragment
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent

class DidomiPreferencesListener(
    private val fragment: PreferencesFragment
) : EventListener() {
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        super.noticeClickAgree(event)
        // Agreeing from the notice records the same code as agreeing to all from the preferences
        // screen.
        fragment.viewModel.saveConsentChoice(1)
    }

    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        super.preferencesClickAgreeToAll(event)
        fragment.viewModel.saveConsentChoice(1)
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        super.preferencesClickDisagreeToAll(event)
        fragment.viewModel.saveConsentChoice(0)
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        super.preferencesClickSaveChoices(event)
        // The code 2 keeps saved individual choices apart from full agreement (1) and full refusal
        // (0).
        fragment.viewModel.saveConsentChoice(2)
    }
}
