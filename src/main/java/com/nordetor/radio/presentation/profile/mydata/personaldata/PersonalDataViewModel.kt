/*
 * Fills the personal-data state from stored preferences once, at construction, and emits a
 * ChannelId event after a quick burst of taps. init publishes the state only once. The tap counter
 * is shared by every coroutine that onOptionSelected launches.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.rep.RepresentationHolder
import com.urbanairship.UAirship
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PersonalDataViewModel(
    private val getSharedPreferencesUseCase: PreferencesManager,
    val deleteAllDownloadsUseCase: RepresentationHolder,
    analyticsManager: AnalyticsTracker
) :
    BaseViewModel<PersonalDataState, PersonalDataEvent>(analyticsManager) {

    private var job: Job? = null
    /**
     * The number of taps still needed before the channel id is sent.
     */
    private var remainingTaps = 8

    override fun isScreenTrackingEnabled() = false

    /**
     * The stored session and login data that logging out clears.
     */
    val session: PreferencesManager get() = getSharedPreferencesUseCase

    init {
        // Reuses the current Content if state already holds one, and otherwise starts from a new
        // Content with empty fields.
        val content by lazy {
            state.value as? PersonalDataState.Content ?: PersonalDataState.Content()
        }
        val preferencesSource = getSharedPreferencesUseCase.preferences

        content.alias = "${preferencesSource.prefs.getString("userName", "")}"
        content.birthdate =
            "${preferencesSource.prefs.getString("bornDate", "")?.split("-")?.lastOrNull()}"
        content.email = "${preferencesSource.prefs.getString("mail", "")}"
        content.enabled = getSharedPreferencesUseCase.isPushEnabled()

        state.value = content
    }

    // Sends the Airship channel id once the option has been tapped eight times in a row
    fun onOptionSelected() {
        // Every tap launches a coroutine that lowers the count, waits 500 ms and then sets the
        // count back to 8. The first tap's reset therefore comes 500 ms after it, so all eight
        // taps must land inside that window. On the tap that reaches 0, the event is sent and the
        // count resets at once.
        job = viewModelScope.launch {
            remainingTaps--
            if (remainingTaps == 0)
                transitions.value = (PersonalDataEvent.ChannelId(UAirship.shared().channel.id ?: ""))
            else delay(500)
            remainingTaps = 8
        }
    }

}
