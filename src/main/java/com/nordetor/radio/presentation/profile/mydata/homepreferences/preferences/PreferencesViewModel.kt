/*
 * Loads the flags the preferences screen needs and exposes them as a single
 * PreferencesState.Loaded. On creation it registers a result listener on the constants loader,
 * then starts a fetch unless one is already marked as running. Both the value and the error path
 * fill the same Loaded instance from stored preferences, the download settings and login state.
 * onCleared removes the listener and the pending registration.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.download4.SERDownloadManager
import app.entity.ConstantsBusinessEntity
import app.entity.ErrorBusinessEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.media2.PlayerController
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.result.OneShotLiveData

class PreferencesViewModel(val observeConstants: OneShotLiveData,
                           val getSharedPreferences: PreferencesManager,
                           analyticsManager: AnalyticsTracker,
                           val player: PlayerController)
                : BaseViewModel<PreferencesState, PreferencesState2>(analyticsManager), KoinComponent {

    val preferencesStore: SERDownloadManager = get()

    private var hasLoaded = false
    /**
     * Lazily bound once. It takes the current Loaded value if present, or else a default one, and
     * that same object is then mutated and re-posted by every update.
     */
    val currentState by lazy { (state.value as? PreferencesState.Loaded) ?: PreferencesState.Loaded() }

    init {
        // The error path leaves Didomi off and reads autoplay from preferences, defaulting to true.
        observeConstants.listener = object : ResultHolder.ResultListener<ConstantsBusinessEntity> {
            override fun onError(data: ErrorBusinessEntity) {
                currentState.apply {
                    wifiOnly = getSharedPreferences.preferences.prefs.getInt("wifiProfile", 0) == 1
                    downloadOnWifi = preferencesStore.settings.dataSource.isDownloadOnWifi()
                    confirmDownload = preferencesStore.settings.dataSource.isConfirmDownload()
                    autoplay = getSharedPreferences.preferences.prefs.getBoolean("autoplay", true)
                    loggedIn = getSharedPreferences.isLogged()
                    didomiEnabled = false
                    val cUser = getSharedPreferences.getCountry()
                    // A missing country, or a user who is not logged in, yields false, which hides
                    // both download switches and the download space row.
                    downloadEnabled = cUser?.register == true && getSharedPreferences.isLogged()

                    state.value = this
                }
            }

            override fun onValue(data: ConstantsBusinessEntity) {
                data as ConstantsBusinessEntity
                currentState.apply {
                    wifiOnly = getSharedPreferences.preferences.prefs.getInt("wifiProfile", 0) == 1
                    loggedIn = getSharedPreferences.isLogged()
                    didomiEnabled = data.didomiEnabled
                    downloadOnWifi = preferencesStore.settings.dataSource.isDownloadOnWifi()
                    confirmDownload = preferencesStore.settings.dataSource.isConfirmDownload()
                    autoplay = getSharedPreferences.preferences.prefs.getBoolean("autoplay", true)
                    val cUser = getSharedPreferences.getCountry()
                    downloadEnabled = cUser?.register == true && getSharedPreferences.isLogged()
                    state.value = this
                }
            }
        }
        // Subscribe only if not already observing
        if (observeConstants.completed.compareAndSet(false, true)) {
            observeConstants.rep.fetch(observeConstants)
        }
        analyticsManager.section = "Mi perfil"
        // Screen tracking starts enabled only for a logged-in user; otherwise it stays off until
        // trackScreen is called, after which it remains on.
        hasLoaded = getSharedPreferences.isLogged()
    }

    override fun onCleared() {
        super.onCleared()
        observeConstants.listener = null
        // Resets the flag and drops this loader from the pending collection only if it was still
        // marked as running, so a repeated clear does nothing.
        if (observeConstants.completed.compareAndSet(true, false)) {
            observeConstants.rep.pending.removeSynchronized(observeConstants)
        }
    }

    override fun trackScreen() {
        super.trackScreen()
        hasLoaded = true
    }

    override fun isScreenTrackingEnabled() = hasLoaded

    /**
     * Values 0, 1 and 2 map to the three consent strings; any other value writes nothing.
     */
    fun saveConsentChoice(consent: Int) {
        when(consent){
            0 -> getSharedPreferences.preferences.setConsentData("all-denied")
            1 -> getSharedPreferences.preferences.setConsentData("all-accepted")
            2 -> getSharedPreferences.preferences.setConsentData("custom")
        }
    }

}
