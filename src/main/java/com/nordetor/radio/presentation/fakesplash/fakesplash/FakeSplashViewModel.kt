/*
 * Decides where the app goes after the splash. Construction wires listeners for login and the
 * remote splash configuration, stores the onboarding origin, starts a remote service check and
 * calls success. On the process's first launch, success fetches the splash configuration;
 * otherwise it goes straight to initSplash. initSplash fetches constants and emits Didomi2 or
 * Empty2. After the fragment handles consent, finishSplash checks the network, the stored station
 * and country, and the remembered user. It then emits OnHome, OnLogin or OnBoarding, or starts a
 * login by id whose listener emits OnHome or OnLogin.
 */
package com.nordetor.radio.presentation.fakesplash.fakesplash

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import anonymous.InitAnonymous
import anonymous.InitAnonymousCallback
import app.auth3.LoginPresenter
import app.consent2.SecondRepCallbackLiveData
import app.favourites.BaseViewModel
import app.entity.ConstantsBusinessEntity
import app.entity.ErrorBusinessEntity
import app.errordialog.ErrorDialogFragment
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.rep.RepresentationHolder
import app.related.RelatedNewsCallback
import app.remote.AppPreferences
import app.remote.RequestHandler
import app.result.GarvaRioResult
import app.result.RepositoryLiveData
import app.result.ResultForwarder
import com.prisaradio.replicapp.loscuarenta.R
import app.settings.ConfigUpdateListener
import fakesplash.FakeSplashState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import managers.NetworkManager
import onboarding.SplashState
import app.splash.SplashData
import app.splash.SplashEntity
import repository.RepositoryHolder
import repository.RepositoryResultLiveData
import splash.checkRemoteServiceCoroutine
import splash.loginByIdCoroutine

class FakeSplashViewModel(
    initAnonymous: InitAnonymous,
    private val constantsManager: ConfigUpdateListener,
    private val networkManager: NetworkManager,
    private val getConstants: RepositoryLiveData,
    private val getSharedPreferences: PreferencesManager,
    getSettingsCountries: RelatedNewsCallback,
    val login: LoginPresenter,
    private val observeSplash: RepositoryResultLiveData,
    val confirmSplash: RepositoryHolder,
    private val deleteAllDownloads: RepresentationHolder,
    val getServiceAvailability: SecondRepCallbackLiveData,
    analyticsManager: AnalyticsTracker
): BaseViewModel<FakeSplashState, FakeSplashEvent>(analyticsManager) {

    /**
     * The running login-by-id job, kept so a login error can cancel it.
     */
    private var splashJob: Job? = null

    /**
     * Persistence for [SplashState]
     */
    private val splashState by lazy { SplashState(getSharedPreferences) }

    init {

        analyticsManager.section = "Onboarding"

        // Login results: success goes home, any error goes to login, and both reset the
        // advertising count.
        login.listener = object : ResultHolder.ResultListener<GarvaRioResult> {
            override fun onError(data: ErrorBusinessEntity) {
                splashJob?.cancel()
                val code = data.code
                val preferences = getSharedPreferences
                // Disabled account: the stored session is cleared
                if (code == 11) {
                    // Downloads are stopped on the IO dispatcher while the preference clearing
                    // below continues on the calling thread. Only code 11 clears the session;
                    // other error codes keep it and still go to login.
                    viewModelScope.launch(Dispatchers.IO) {
                        deleteAllDownloads.rep.service.stop()
                    }
                    preferences.preferences.editor.remove("selectedStation").apply()
                    preferences.resetAdvertisingCount()
                    val store = preferences.preferences
                    store.editor.putString("origin", "ONB").apply()
                    store.editor.putString("product", "REGAPP").apply()
                    preferences.clearStationProfileUser()
                    preferences.clearUserId()
                    preferences.setLogged(false)
                    store.editor.putBoolean("remember", false).apply()
                    store.editor.remove("profileData").apply()
                }
                transitions.value = FakeSplashEvent.OnLogin(preferences.isFirstTimeLaunched)
                preferences.resetAdvertisingCount()
            }

            override fun onValue(data: GarvaRioResult) {
                val preferences = getSharedPreferences
                transitions.value = FakeSplashEvent.OnHome(preferences.isFirstTimeLaunched)
                preferences.resetAdvertisingCount()
            }
        }
        // Splash configuration result: each outcome removes the repository callback and stops the
        // request, so no later update of that remote node arrives here.
        observeSplash.listener = object : ResultHolder.ResultListener<SplashEntity> {
            override fun onError(data: ErrorBusinessEntity) {
                val repository = observeSplash.repository
                repository.setCallback(null)
                repository.request?.stop()
                // With no configuration, initSplash runs directly and startup continues without an
                // image.
                initSplash()
            }

            override fun onValue(data: SplashEntity) {
                val repository = observeSplash.repository
                repository.setCallback(null)
                repository.request?.stop()
                // The fragment loads this image and then calls initSplash.
                transitions.value = FakeSplashEvent.Splash(SplashData(data.confirmation, data.image, data.time))
                // FakeSplashConfirmCoroutine runs in the view model's launch with the same entity,
                // while the fragment loads the image.
                launch {
                    FakeSplashConfirmCoroutine(data)
                }
            }
        }

        // Writes origin ONB and product REGAPP on every construction; the code 11 branch above
        // writes the same pair again after clearing the session.
        val store = getSharedPreferences.preferences
        store.editor.putString("origin", "ONB").apply()
        store.editor.putString("product", "REGAPP").apply()
        AppPreferences.originSaved = true

        launch {
            checkRemoteServiceCoroutine(this@FakeSplashViewModel)
        }

        // success runs at once during construction. failure is only handed to
        // InitAnonymousCallback and emits Empty2 if invoked.
        val onSuccess = ::success
        val onFailure = ::failure
        InitAnonymousCallback(onFailure)
        onSuccess()
    }

    /**
     * Stores 1 as all-accepted, 0 as all-denied and 2 as custom; any other value stores nothing.
     */
    fun saveConsentChoice(consentChoice: Int) {
        when (consentChoice) {
            1 -> getSharedPreferences.preferences.setConsentData("all-accepted")
            0 -> getSharedPreferences.preferences.setConsentData("all-denied")
            2 -> getSharedPreferences.preferences.setConsentData("custom")
        }
    }

    /**
     * Detaching the listeners keeps later results from the login and splash repositories from
     * reaching this cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        login.listener = null
        login.repository.setCallback(null)
        observeSplash.listener = null
    }

    /**
     * firstLaunch is shared across instances, so only the first view model in the process fetches
     * the splash configuration; any later one calls initSplash directly.
     */
    private fun success() {
        if (firstLaunch) {
            firstLaunch = false
            // Observe the splash configuration of the selected country, or the generic one
            val repository = observeSplash.repository
            repository.setCallback(observeSplash)
            val country = repository.preferences.getCountryPosition()
            val database = repository.reference.root
            // Country position "0" reads settings/brand/countries/0/ads/android/splash; a blank
            // position reads settings/splash.
            val listener = if (!country.isNullOrBlank()) {
                RequestHandler(database.child("settings/brand/countries/$country/ads/android/splash"), repository)
            } else {
                RequestHandler(database.child("settings/splash"), repository)
            }
            // The handler is kept on the repository so the splash listener can stop it once a
            // result arrives.
            repository.request = listener
            listener.fetch(true)
        } else {
            initSplash()
        }
    }

    /**
     * brand, branding and profile decide between onboarding and the session check. For example,
     * when connected with all three stored and profile.register false, the result is OnHome. With
     * register true and a stored user whose remember flag is true, a login by id starts instead.
     * Otherwise the user is cleared and OnLogin is emitted.
     */
    fun finishSplash(context: Context) {
        val brand = getSharedPreferences.getStationName()
        // AppPreferences.stationPosition wins when non-null; otherwise the stored value is used,
        // and its empty default counts as missing.
        val branding = AppPreferences.stationPosition
            ?: getSharedPreferences.preferences.prefs.getString("stationPosition", "")
        val profile = getSharedPreferences.getCountry()

        if (networkManager.connectionChecker.isConnected(networkManager.context)) {
            synchronized(this) {
                if (!brand.isNullOrBlank() && !branding.isNullOrBlank() && profile != null) {
                    if (!profile.register) {
                        transitions.value = FakeSplashEvent.OnHome(getSharedPreferences.isFirstTimeLaunched)
                    } else if (getSharedPreferences.hasUserData() && getSharedPreferences.preferences.prefs.getBoolean("remember", false)) {
                        // The !! assumes hasUserData implies a stored user id; a null id would
                        // throw here.
                        val userData = getSharedPreferences.getUserId()!!
                        splashJob = launch {
                            loginByIdCoroutine(this@FakeSplashViewModel, userData)
                        }
                    } else {
                        viewModelScope.launch(Dispatchers.IO) {
                            deleteAllDownloads.rep.service.stop()
                        }
                        // Without a remembered session, the user id and logged flag are cleared
                        // before going to login.
                        getSharedPreferences.clearUserId()
                        getSharedPreferences.setLogged(false)
                        transitions.value = FakeSplashEvent.OnLogin(getSharedPreferences.isFirstTimeLaunched)
                    }
                } else {
                    // First use: brand, branding or profile are not stored yet
                    val router = splashState
                    // splashState is created on first use here; only its preferences' first-launch
                    // flag is read.
                    transitions.value = FakeSplashEvent.OnBoarding(router.preferences.isFirstTimeLaunched)
                }
            }

        } else if (!brand.isNullOrBlank() && !branding.isNullOrBlank() && profile != null
            && getSharedPreferences.hasUserData() && getSharedPreferences.preferences.prefs.getBoolean("remember", false)
        ) {
            // No network access with a remembered session: show the offline error once
            val activity = context as? AppCompatActivity
            // The context must be an AppCompatActivity; with any other context, such as the
            // application, no dialog appears. The error tag keeps a second call from stacking
            // another dialog.
            if (activity != null && activity.supportFragmentManager.findFragmentByTag("error") == null) {
                val title = activity.resources.getString(R.string.error_conexion_offline_title)
                val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_icon_error_conection)
                val dialog = ErrorDialogFragment(title, drawable)
                dialog.show(activity.supportFragmentManager, "error")
            }
        } else {
            // When offline without a remembered session, the connection checker reports the error
            // instead.
            networkManager.connectionChecker.showConnectionError(context)
        }

    }

    /**
     * The error value is not read; any failure becomes Empty2, which the fragment shows as a
     * connection error sheet.
     */
    private fun failure(value: ErrorBusinessEntity) {
        transitions.value = FakeSplashEvent.Empty2
    }

    /**
     * Starts observing the constants and fetches them to know whether the consent notice is enabled
     */
    fun initSplash() {
        // compareAndSet lets only the first call on this manager start observing constants, and
        // the inner flag likewise fetches them once; later calls skip both. The constants below
        // are fetched on every call, so a second initSplash emits Didomi2 or Empty2 again.
        val manager = constantsManager
        if (manager.initialized.compareAndSet(false, true)) {
            val observer = manager.observeConstants
            observer.listener = manager
            if (observer.completed.compareAndSet(false, true)) {
                observer.rep.fetch(observer)
            }
        }
        val getConstantsListener = object : ResultHolder.ResultListener<ConstantsBusinessEntity> {
            override fun onError(data: ErrorBusinessEntity) {
                transitions.value = FakeSplashEvent.Empty2
            }

            override fun onValue(data: ConstantsBusinessEntity) {
                // didomiEnabled becomes the fragment's showDidomi flag.
                transitions.value = FakeSplashEvent.Didomi2(data.didomiEnabled)
            }
        }
        getConstants.rep.fetch(ResultForwarder(getConstants, getConstantsListener))
    }

    companion object {
        /**
         * Process-wide: the first success call sets it to false, and this code never resets it.
         */
        private var firstLaunch = true
    }
}
