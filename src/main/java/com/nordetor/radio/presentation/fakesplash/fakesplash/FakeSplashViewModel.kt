package com.nordetor.radio.presentation.fakesplash.fakesplash

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import anonymous.InitAnonymous
import anonymous.InitAnonymousCallback
import availability.GetServiceAvailability
import app.favourites.BaseViewModel
import app.entity.ConstantsBusinessEntity
import app.entity.ErrorBusinessEntity
import com.prisaradio.replicapp.loscuarenta.R
import app.settings.ConfigUpdateListener
import constants.GetConstants
import constants.GetConstantsTask
import countries.GetSettingsCountries
import data.DatabaseListener
import data.PreferencesStore
import dialogs.OfflineErrorDialogFragment
import downloads.DeleteAllDownloads
import fakesplash.FakeSplashState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.Login
import managers.NetworkManager
import managers.StationAnalyticsManager
import model.SplashResponse
import onboarding.SplashState
import app.splash.SplashEntity
import splash.ConfirmSplash
import splash.ObserveSplash
import user.LoginResponse
import app.remote.AppPreferences
import usecases.UseCase

/**
 * Picks the route after the splash (onboarding, login or session check) and drives the splash
 * image and consent notice.
 */
class FakeSplashViewModel(
    initAnonymous: InitAnonymous,
    private val constantsManager: ConfigUpdateListener,
    private val networkManager: NetworkManager,
    private val getConstants: GetConstants,
    private val getSharedPreferences: AppPreferences,
    getSettingsCountries: GetSettingsCountries,
    private val login: Login,
    private val observeSplash: ObserveSplash,
    private val confirmSplash: ConfirmSplash,
    private val deleteAllDownloads: DeleteAllDownloads,
    private val getServiceAvailability: GetServiceAvailability,
    analyticsManager: StationAnalyticsManager
): BaseViewModel<FakeSplashState, FakeSplashEvent>(analyticsManager) {

    /**
     * Kept so a login error can cancel the login started in finishSplash.
     */
    private var splashJob: Job? = null

    /**
     * Persistence for [SplashState]
     */
    private val splashState by lazy { SplashState(getSharedPreferences) }

    init {

        analyticsManager.section = "Onboarding"

        // Result of replaying the remembered session from finishSplash.
        login.responseCallback = object : UseCase.Callback<LoginResponse> {
            override fun onError(data: ErrorBusinessEntity) {
                splashJob?.cancel()
                val code = data.code
                val preferences = getSharedPreferences
                // Disabled account: the stored session is cleared
                if (code == 11) {
                    // Downloads are deleted on the IO dispatcher while preferences are cleared on
                    // the calling thread.
                    viewModelScope.launch(Dispatchers.IO) {
                        deleteAllDownloads.repository.downloadManager.deleteAll()
                    }
                    preferences.store.editor.remove("selectedStation").apply()
                    preferences.clearLoginAttempt()
                    val store = preferences.store
                    // Origin and product are written again with the same values as at startup.
                    store.editor.putString("origin", "ONB").apply()
                    store.editor.putString("product", "REGAPP").apply()
                    preferences.clearProfile()
                    preferences.saveTypeLogoutSession()
                    preferences.saveUserLoginFirstTime(false)
                    store.editor.putBoolean("remember", false).apply()
                    store.editor.remove("profileData").apply()
                }
                // Every login error, whatever its code, ends on the login screen.
                transition.value = FakeSplashEvent.OnLogin(preferences.goToWalkthrough())
                preferences.clearLoginAttempt()
            }

            override fun onValue(data: LoginResponse) {
                val preferences = getSharedPreferences
                transition.value = FakeSplashEvent.OnHome(preferences.goToWalkthrough())
                preferences.clearLoginAttempt()
            }
        }
        // Both outcomes detach the database listener, so the splash config is read once.
        observeSplash.responseCallback = object : UseCase.Callback<SplashEntity> {
            override fun onError(data: ErrorBusinessEntity) {
                val repository = observeSplash.repository
                repository.setCallback(null)
                repository.listener?.detach()
                // Without splash data, the image step is skipped and the constants are fetched
                // directly.
                initSplash()
            }

            override fun onValue(data: SplashEntity) {
                val repository = observeSplash.repository
                repository.setCallback(null)
                repository.listener?.detach()
                // The fragment loads this image and then calls finishSplash.
                transition.value = FakeSplashEvent.Splash(SplashResponse.build(data))
                // Confirmation runs in the background and is not awaited.
                launch {
                    confirmSplash(data)
                }
            }
        }

        val store = getSharedPreferences.store
        store.editor.putString("origin", "ONB").apply()
        store.editor.putString("product", "REGAPP").apply()
        PreferencesStore.originSaved = true

        launch {
            getServiceAvailability()
        }

        val onSuccess = ::success
        val onFailure = ::failure
        InitAnonymousCallback(onFailure)
        // success runs during construction.
        onSuccess()
    }

    /**
     * Any other code is ignored and nothing is stored.
     */
    fun saveConsentChoice(consentChoice: Int) {
        when (consentChoice) {
            1 -> getSharedPreferences.store.saveConsentChoice("all-accepted")
            0 -> getSharedPreferences.store.saveConsentChoice("all-denied")
            2 -> getSharedPreferences.store.saveConsentChoice("custom")
        }
    }

    /**
     * Callbacks are unset so later results no longer set transitions on this cleared instance.
     */
    override fun onCleared() {
        super.onCleared()
        login.responseCallback = null
        login.repository.setCallback(null)
        observeSplash.responseCallback = null
    }

    private fun success() {
        // firstLaunch lives in the companion, so only the first instance in the process observes
        // the remote splash; later ones go straight to initSplash.
        if (firstLaunch) {
            firstLaunch = false
            // Observe the splash configuration of the selected country, or the generic one
            val repository = observeSplash.repository
            repository.setCallback(observeSplash)
            val country = repository.settings.getCountryCode()
            val database = repository.database
            // Country "es" reads settings/brand/countries/es/ads/android/splash; a null or blank
            // code reads settings/splash.
            val listener = if (!country.isNullOrBlank()) {
                DatabaseListener(database.getReference("settings/brand/countries/$country/ads/android/splash"), repository)
            } else {
                DatabaseListener(database.getReference("settings/splash"), repository)
            }
            repository.listener = listener
            listener.attach(true)
        } else {
            initSplash()
        }
    }

    /**
     * Online: onboarding when station or profile data is missing, otherwise home, replayed login
     * or logout. Offline: error dialog.
     */
    fun finishSplash(context: Context) {
        val brand = getSharedPreferences.getSelectedStationCode()
        // The in-memory position wins over the stored one; the empty default counts as missing.
        val branding = PreferencesStore.stationPosition
            ?: getSharedPreferences.store.prefs.getString("stationPosition", "")
        val profile = getSharedPreferences.getStationProfileUser()

        if (networkManager.connectionChecker.isConnected(networkManager.context)) {
            // Serialises calls, since both the image listener and the consent listener can end the
            // splash.
            synchronized(this) {
                if (!brand.isNullOrBlank() && !branding.isNullOrBlank() && profile != null) {
                    // An unregistered profile goes home without logging in.
                    if (!profile.register) {
                        transition.value = FakeSplashEvent.OnHome(getSharedPreferences.goToWalkthrough())
                    } else if (getSharedPreferences.hasUserData() && getSharedPreferences.store.prefs.getBoolean("remember", false)) {
                        // hasUserData was checked just above; a null here would throw.
                        val userData = getSharedPreferences.getUserData()!!
                        splashJob = launch {
                            login(userData)
                        }
                    } else {
                        // Registered user without a remembered session: downloads removed and
                        // session marked logged out before login.
                        viewModelScope.launch(Dispatchers.IO) {
                            deleteAllDownloads.repository.downloadManager.deleteAll()
                        }
                        getSharedPreferences.saveTypeLogoutSession()
                        getSharedPreferences.saveUserLoginFirstTime(false)
                        transition.value = FakeSplashEvent.OnLogin(getSharedPreferences.goToWalkthrough())
                    }
                } else {
                    // First use: brand, branding or profile are not stored yet
                    val router = splashState
                    transition.value = FakeSplashEvent.OnBoarding(router.preferences.goToWalkthrough())
                }
            }

        } else if (!brand.isNullOrBlank() && !branding.isNullOrBlank() && profile != null
            && getSharedPreferences.hasUserData() && getSharedPreferences.store.prefs.getBoolean("remember", false)
        ) {
            // No network access with a remembered session: show the offline error once
            val activity = context as? AppCompatActivity
            // The "error" tag keeps repeated calls from stacking several offline dialogs.
            if (activity != null && activity.supportFragmentManager.findFragmentByTag("error") == null) {
                val title = activity.resources.getString(R.string.error_conexion_offline_title)
                val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_icon_error_conection)
                val dialog = OfflineErrorDialogFragment(title, drawable)
                dialog.show(activity.supportFragmentManager, "error")
            }
        } else {
            // Offline without a remembered session, only the generic connection error is shown.
            networkManager.connectionChecker.showConnectionError(context)
        }

    }

    /**
     * The error details are ignored; every failure yields Empty2.
     */
    private fun failure(value: ErrorBusinessEntity) {
        transition.value = FakeSplashEvent.Empty2
    }

    /**
     * Starts observing the constants and fetches them to know whether the consent notice is enabled
     */
    private fun initSplash() {
        val manager = constantsManager
        // compareAndSet starts the constants observer at most once, even when initSplash runs
        // again.
        if (manager.started.compareAndSet(false, true)) {
            val observer = manager.observeConstants
            observer.listener = manager
            if (observer.started.compareAndSet(false, true)) {
                observer.executor.execute(observer)
            }
        }
        val getConstantsListener = object : UseCase.Callback<ConstantsBusinessEntity> {
            override fun onError(data: ErrorBusinessEntity) {
                transition.value = FakeSplashEvent.Empty2
            }

            override fun onValue(data: ConstantsBusinessEntity) {
                transition.value = FakeSplashEvent.Didomi2(data.didomiEnabled)
            }
        }
        // Each call fetches the constants again; the result decides whether the consent notice is
        // shown.
        getConstants.executor.execute(GetConstantsTask(getConstants, getConstantsListener))
    }

    companion object {
        /**
         * Process-wide, shared by every instance.
         */
        private var firstLaunch = true
    }
}
