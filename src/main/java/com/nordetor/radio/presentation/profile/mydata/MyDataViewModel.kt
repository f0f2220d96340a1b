/*
 * Loads the user profile through ProfileDataLoader and turns each UserProfile it delivers into an
 * Avatar state. Each state pairs the profile's avatar and alias with the station name read from
 * preferences at creation. It also counts rapid header taps and posts MyDataLoading when the count
 * runs out. The loader subscription starts in init and ends in onCleared.
 */
package com.nordetor.radio.presentation.profile.mydata

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.entity.ErrorBusinessEntity
import app.entity.UserProfile
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.profile.ProfileDataLoader

/**
 * View model of the screen myData
 */
class MyDataViewModel(
    private val getData: ProfileDataLoader,
    val getSharedPreferences:
    PreferencesManager,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<MyDataState, MyDataState2>(analyticsManager) {

    /**
     * Taps still needed before the version dialog. It goes back to 10 after the dialog fires or
     * after a pause.
     */
    private var remainingTaps: Int = 10
    private var station = ""
    private val successListener = object : ResultHolder.ResultListener<UserProfile?> {
        override fun onValue(data: UserProfile?) {
            // The station comes from the value captured in init, so later preference changes are
            // not picked up.
            val avatarState = MyDataState.Avatar(data!!.avatar, data.alias, station)
            state.value = avatarState
        }

        override fun onError(data: ErrorBusinessEntity) {
        }
    }

    init {
        analyticsManager.section = "Mi perfil"
        station = getSharedPreferences.getStationName()
        // The listener is attached before subscribe so that it is in place when loading starts.
        getData.listener = successListener
        getData.subscribe()
    }

    /**
     * Counts taps on the header; the tenth tap within half a second of the previous one shows the version dialog.
     */
    fun onHeaderClick() {
        viewModelScope.launch {
            remainingTaps--
            when (val taps = remainingTaps) {
                // For example, the tenth tap in a run takes the count from 1 to 0 and posts
                // MyDataLoading.
                0 -> {
                    remainingTaps = 10
                    transitions.value = MyDataState2.MyDataLoading.instance
                }
                else -> {
                    delay(500L)
                    // A tap during the delay lowers the count, so the match fails and the run goes
                    // on. If the count still equals taps after 500 ms, say 3, it resets to 10.
                    if (taps == remainingTaps)
                        remainingTaps = 10
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is cleared and the loader unsubscribed so that results stop reaching this
        // cleared view model.
        getData.listener = null
        getData.unsubscribe()
    }
}
