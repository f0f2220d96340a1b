/*
 * Drives the social-network login screen: loginByRS stores the sign-in data in loadedState and
 * asks LoginPresenter to register, and the outcome comes back through this class's own onValue and
 * onError. Depending on the error code, a failed attempt either fetches the country's preference
 * list, which preferencesListener finishes, or attaches the social account, which rsListener
 * finishes by retrying loginByRS. loginMode is set before each preference fetch and reset to NONE
 * after each result, and it decides what the list becomes. Every outcome reaches the screen as a
 * LoginRsEvent on transitions, and init subscribes to a remote "required" flag that onCleared
 * stops.
 */
package com.nordetor.radio.presentation.login.loginrs

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.items2.SelectableItem
import app.related.RepositoryRequest
import app.remote.BooleanFetch
import app.remote.RequestHandler
import preferences.PreferenceCallback
import preferences.PreferencesListCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.result.GarvaRioResult
import com.nordetor.radio.presentation.register.md5
import preferences.PreferencePrivacyBusinessEntity

class LoginRSViewModel(
    private val login: LoginPresenter,
    private val attachRS: PreferenceCallback,
    private val getSharedPreferences: PreferencesManager,
    internal val preferences: PreferencesListCallback,
    private val observeIsLoginRequired: RepositoryRequest,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<LoginRsState, LoginRsEvent>(analyticsManager),
    ResultHolder.ResultListener<GarvaRioResult> {

    /**
     * Tells preferencesListener who asked for the preference list: USER_PASS is set by
     * registerClicked and SOCIAL_NETWORK by error code 7 in onError.
     */
    enum class LoginMode {
        NONE, USER_PASS, SOCIAL_NETWORK
    }

    /**
     * Read once, on first use, from the current state, or created with empty strings; afterwards
     * loginByRS mutates this same object and the listeners read it, so later changes to state are
     * not seen here.
     */
    private val loadedState: LoginRsState.LoadedState by lazy {
        (state.value as? LoginRsState.LoadedState) ?: LoginRsState.LoadedState()
    }

    internal var loginMode = LoginMode.NONE
    /**
     * Handles the preference list requested by registerClicked or by onError's code 7; which event
     * it becomes depends on loginMode.
     */
    private val preferencesListener = object : ResultHolder.ResultListener<List<PreferencePrivacyBusinessEntity>> {
        override fun onError(data: ErrorBusinessEntity) {
            // On failure the register error is reset, loading is hidden and the mode is cleared,
            // so a later result is not handled as part of this request.
            resetRegisterError()
            transitions.value = LoginRsEvent.Loading(false)
            loginMode = LoginMode.NONE
        }

        override fun onValue(data: List<PreferencePrivacyBusinessEntity>) {
            when (loginMode) {
                LoginMode.USER_PASS -> {
                    transitions.value = LoginRsEvent.Preferences(SelectableItem.build(data))
                    transitions.value = LoginRsEvent.Loading(false)
                }
                LoginMode.SOCIAL_NETWORK -> {
                    // The social login completes here with the data stored by the last loginByRS
                    // call plus the fetched preferences built into selectable items.
                    transitions.value = LoginRsEvent.LoginSuccess(
                        loadedState.birthday,
                        loadedState.mail,
                        loadedState.snuserid,
                        loadedState.idSocial,
                        loadedState.token,
                        SelectableItem.build(data)
                    )
                    transitions.value = LoginRsEvent.Loading(false)
                    // Only this one fixed idSocial value is reported as Facebook; any other value,
                    // including an empty one, counts as Google.
                    val socialInitRegister =
                        if (loadedState.idSocial == "55a2996a-fc4d-6094-55b7-4d2dd6961477") "Facebook" else "Google"
                    analyticsManager.trackRegistration("inicio_registro", socialInitRegister)
                    getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
                }
                // A result that arrives with no pending request sends nothing, apart from the
                // reset below.
                LoginMode.NONE -> {}
            }
            loginMode = LoginMode.NONE
        }
    }

    /**
     * Receives the result of attachRS.attach, started by onError's code 8; on success the login is
     * retried with the stored data through loginByRS and register again.
     */
    private val rsListener = object : ResultHolder.ResultListener<GarvaRioResult> {
        override fun onError(data: ErrorBusinessEntity) {
            transitions.value = LoginRsEvent.Loading(false)
            // A failed attach ends the flow with error event code 6 and no retry.
            transitions.value = LoginRsEvent.RegisterErrorEvent(6)
        }

        override fun onValue(data: GarvaRioResult) {
            transitions.value = LoginRsEvent.Loading(false)
            loginByRS(
                loadedState.birthday,
                loadedState.mail,
                loadedState.token,
                loadedState.snuserid,
                loadedState.idSocial
            )
        }
    }

    /**
     * Holds the latest launched coroutine; code 7 cancels the previous one before replacing it,
     * while the other launches overwrite it directly.
     */
    var job: Job? = null

    init {
        analyticsManager.section = "Onboarding"
        login.listener = this
        preferences.listener = preferencesListener
        attachRS.listener = rsListener

        // Each value of the flag is inverted: true sends SkipLogin(false) and false sends
        // SkipLogin(true).
        fun updateRegisterState(updateIsRegisterActive: Boolean) {
            transitions.value = LoginRsEvent.SkipLogin(!updateIsRegisterActive)
        }
        // Starts listening to the remote "required" flag unless already observing
        if (!observeIsLoginRequired.loading) {
            val source = observeIsLoginRequired.repository
            // The loaded flag stops a second handler from being created on the same source;
            // onCleared stops the handler and resets both flags.
            if (!source.loaded) {
                val fetch = BooleanFetch(::updateRegisterState, source)
                val reference = source.reference.child("required")
                val handler = RequestHandler(reference, fetch)
                source.handler = handler
                handler.fetch(false)
                source.loaded = true
            }
            observeIsLoginRequired.loading = true
        }
    }

    /**
     * Runs when login.register fails: the user is marked as not logged first, then the error code
     * picks the next step.
     */
    override fun onError(data: ErrorBusinessEntity) {
        getSharedPreferences.setLogged(false)
        when (data.code) {
            7 -> {
                // Without a stored country nothing is fetched and no Loading(false) event is sent.
                val country = getSharedPreferences.getCountry() ?: return
                job?.cancel()
                job = launch {
                    // The mode is set before the fetch so that preferencesListener turns the list
                    // into LoginSuccess.
                    loginMode = LoginMode.SOCIAL_NETWORK
                    preferences.fetchPreferences(country.portal)
                }
            }
            8 -> {
                val birthday = loadedState.mail.md5()
                val mail = loadedState.mail
                val userId = loadedState.snuserid
                val idSocial = loadedState.idSocial
                val tokenSocial = loadedState.token
                // These values are copied out of loadedState before the launch; rsListener reads
                // loadedState again for the retry.
                job = launch {
                    attachRS.attach(
                        birthday = birthday,
                        mail = mail,
                        userId = userId,
                        idSocial = idSocial,
                        tokenSocial = tokenSocial
                    )
                }
            }
            else -> {
                // Any other code resets the register error and hides loading.
                resetRegisterError()
                transitions.value = LoginRsEvent.Loading(false)
                job?.cancel() ?: return
            }
        }
    }

    /**
     * Removes this view model's listeners from the three use cases, clears their repositories'
     * callbacks and stops the flag subscription if init started it.
     */
    override fun onCleared() {
        super.onCleared()
        login.listener = null
        login.repository.callback = null
        preferences.listener = null
        preferences.repository.callback = null
        attachRS.listener = null
        attachRS.repository.callback = null
        // Stops listening to the remote "required" flag
        if (observeIsLoginRequired.loading) {
            val source = observeIsLoginRequired.repository
            if (source.loaded) {
                source.handler.stop()
                source.loaded = false
            }
            observeIsLoginRequired.loading = false
        }
    }

    /**
     * Runs when register succeeds: the user is marked as logged in, LoginOk is sent and a login_ok
     * analytics event is tagged with the same Facebook or Google split that preferencesListener
     * uses.
     */
    override fun onValue(data: GarvaRioResult) {
        transitions.value = LoginRsEvent.Loading(false)
        getSharedPreferences.setLogged(true)
        transitions.value = LoginRsEvent.LoginOk
        val registerType = when (loadedState.idSocial) {
            "55a2996a-fc4d-6094-55b7-4d2dd6961477" -> "Facebook"
            else -> "Google"
        }
        val baseParams = analyticsManager.buildBaseParams(
            "login_ok",
            analyticsManager.currentScreen
        )
        baseParams["nordetor.tipologin"] = registerType
        AnalyticsTracker.sendEvent("login_ok", baseParams)
        getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
    }

    fun loginByRS(
        birthday: String,
        mail: String,
        tokenSocial: String,
        snuserid: String,
        idSocial: String
    ) {

        // All five values are stored before the launch because the register, attach and preference
        // listeners read them back from loadedState later.
        fun updateUserLoggedData() {
            loadedState.mail = mail
            loadedState.snuserid = snuserid
            loadedState.idSocial = idSocial
            loadedState.token = tokenSocial
            loadedState.birthday = birthday
        }
        updateUserLoggedData()

        job = launch {
            transitions.value = LoginRsEvent.Loading(true)
            // The value sent as birthday is the md5 of mail; the birthday parameter is only stored
            // in loadedState.
            login.register(
                birthday = mail.md5(),
                mail = mail,
                userId = snuserid,
                idSocial = idSocial,
                tokenSocial = tokenSocial
            )
        }
    }

    /**
     * Sends RegisterErrorEvent with code 0; the failure paths send it before hiding loading.
     */
    fun resetRegisterError() {
        transitions.value = LoginRsEvent.RegisterErrorEvent(0)
    }

    /**
     * "Later" and close leave login for the home screen, as a finished login does.
     */
    fun navigateToHome() {
        transitions.value = LoginRsEvent.LoginOk
    }

    fun navigateToEmailLogin() {
        transitions.value = LoginRsEvent.Idle
    }

    /**
     * Loads the preference list of the stored country for the registration form; does nothing
     * while no country is stored.
     */
    fun navigateToRegister() {
        val country = getSharedPreferences.getCountry() ?: return
        job = launch { registerClicked(country) }
    }

    fun trackFacebookLogin() {
        analyticsManager.trackButtonClick("Inicio sesión", "Facebook", true)
    }

    fun trackGoogleLogin() {
        analyticsManager.trackButtonClick("Inicio sesión", "Google", true)
    }

    /**
     * A cancelled or incomplete social sign-in only hides the loading dialog.
     */
    fun onLoginCancelled() {
        transitions.value = LoginRsEvent.Loading(false)
    }

}
