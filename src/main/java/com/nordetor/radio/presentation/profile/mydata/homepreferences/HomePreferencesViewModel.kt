/*
 * Builds the screen state from stored preferences and a subscribed profile loader. Init sets the
 * login status and publishes the state at once. Each later profile value fills in alias,
 * birthdate, email and avatar and publishes the state again. The loader listener and subscription
 * stay in place until onCleared.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.entity.UserProfile
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.profile.ProfileDataLoader

class HomePreferencesViewModel(val getData: ProfileDataLoader,
    val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<HomePreferencesState, HomePreferencesState2>(analyticsManager) {
    /**
     * Station name is read once in init and is also reassigned by the fragment's onBeforeNavigate.
     */
    var station = ""

    /**
     * Reuses a Loaded already held in state, else starts from defaults; this one instance is
     * mutated and set on state on every update.
     */
    private val state4: HomePreferencesState.Loaded by lazy {
        state.value as? HomePreferencesState.Loaded ?: HomePreferencesState.Loaded()
    }

    init {
        analyticsManager.section = "Mi perfil"
        station = getSharedPreferences.getStationName()
        state4.loggedIn = getSharedPreferences.isLogged()
        state.value = state4
        getData.listener = object : ResultHolder.ResultListener<UserProfile?> {
            override fun onValue(value: UserProfile?) {
                // Station is copied from the field, so a value set by the fragment reaches the
                // state on the next profile update.
                val data = value as UserProfile
                state4.alias = data.alias
                state4.birthdate = data.birthaydate
                state4.email = data.email
                state4.avatar = data.avatar
                state4.station = station
                state.value = state4
            }

            override fun onError(error: ErrorBusinessEntity) {
            }
        }
        getData.subscribe()
    }

    override fun onCleared() {
        super.onCleared()
        getData.listener = null
        getData.unsubscribe()
    }

    override fun isScreenTrackingEnabled(): Boolean = false
}
