/*
 * Registers a callback on the unregister request when it is constructed and turns each response
 * into a screen transition. An error posts OnError. A status of 605 or 606 posts
 * OnUnregisterSucceeded, stops a service on an IO coroutine and clears the stored session, while
 * any other status posts OnConfirmationFailed. Because the callback is set in init, it is in place
 * before any request can be launched through this instance.
 */
package com.nordetor.radio.presentation.unregisterconfirm

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.content.model.ErrorDataEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.rep.RepresentationHolder
import app.remote.ResponseHolder
import app.parcel.LoginRsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unregister.UnregisterStatusRequest

class UnregisterConfirmViewModel(
        getSharedPreferences: PreferencesManager,
        confirmUnregister: UnregisterStatusRequest,
        val deleteAllDownloads: RepresentationHolder,
        analyticsManager: AnalyticsTracker
) :
        BaseViewModel<LoginRsEvent, UnregisterConfirmTransition>(analyticsManager) {

    val confirmUnregisterRequest = confirmUnregister
    val sharedPreferences = getSharedPreferences

    init {
        // postValue, unlike setValue, may be called from a background thread, so this callback
        // does not need to run on the main thread.
        confirmUnregisterRequest.setCallback(object : ResponseHolder.Callback<Int> {
            override fun onError(error: ErrorDataEntity) {
                transitions.postValue(UnregisterConfirmTransition.OnError())
            }

            override fun onValue(data: Int) {
                when (data) {
                    // Status codes that confirm the unregistration
                    605, 606 -> {
                        // The success transition is posted before the cleanup below, so the screen
                        // updates without waiting for it.
                        transitions.postValue(UnregisterConfirmTransition.OnUnregisterSucceeded())
                        // Runs on an IO coroutine in viewModelScope, so stopping the service does
                        // not block this callback and is cancelled if the view model is cleared
                        // first.
                        viewModelScope.launch(Dispatchers.IO) {
                            deleteAllDownloads.rep.service.stop()
                        }
                        sharedPreferences.preferences.editor.remove("selectedStation").apply()
                        sharedPreferences.resetAdvertisingCount()
                        // Origin and product are set to ONB and REGAPP, and further down the user
                        // is marked logged out, with remember set to false and the profile data
                        // removed.
                        sharedPreferences.preferences.editor.putString("origin", "ONB").apply()
                        sharedPreferences.preferences.editor.putString("product", "REGAPP").apply()
                        sharedPreferences.clearStationProfileUser()
                        sharedPreferences.clearUserId()
                        sharedPreferences.setLogged(false)
                        sharedPreferences.preferences.editor.putBoolean("remember", false).apply()
                        sharedPreferences.preferences.editor.remove("profileData").apply()
                    }
                    else -> {
                        // For example a status of 200 lands here and shows the invalid-link text
                        // rather than the error sheet.
                        transitions.postValue(UnregisterConfirmTransition.OnConfirmationFailed())
                    }
                }
            }

        })
    }
}
