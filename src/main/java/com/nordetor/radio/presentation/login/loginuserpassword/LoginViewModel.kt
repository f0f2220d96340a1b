/*
 * Runs email and password login. The view checks fields with validateFields and starts the request
 * with startLogin, and the login presenter reports back through this class's onValue and onError.
 * Form flags live in one LoginState.Login instance that is mutated and republished on state.
 * One-off outcomes go out on transitions. Separate listeners handle the activation mail resend and
 * the preference fetch, and onCleared detaches all of them.
 */
package com.nordetor.radio.presentation.login.loginuserpassword

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.auth3.SendMailPresenter
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.items2.SelectableItem
import preferences.PreferencePrivacyBusinessEntity
import app.result.GarvaRioResult
import com.nordetor.radio.presentation.register.md5
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import preferences.PreferencesListCallback
import app.validation.BlankChecker
import app.validation.EmailValidator

class LoginViewModel(
    private val validationMail: EmailValidator,
    private val validationEmpty: BlankChecker,
    private val login: LoginPresenter,
    private val sendMail: SendMailPresenter,
    private val preferences: PreferencesListCallback,
    private val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<LoginState, ViewState>(analyticsManager), ResultHolder.ResultListener<GarvaRioResult> {

    /**
     * Passed to loginAndRemember as its last argument, so the caller sets it before startLogin.
     */
    var keepSession = false
    /**
     * Tracks the running login request so startLogin can refuse a second one and onError can
     * cancel it.
     */
    var loginJob: Job? = null
    /**
     * Filled by the preferences listener from fetchPreferences results, and empty until then or
     * after an error.
     */
    var preferenceList: List<SelectableItem> = listOf()

    /**
     * Resolved once, either to the Login case already held in state or to a fresh default; every
     * later write mutates this same instance.
     */
    val loginState by lazy {
        state.value as? LoginState.Login ?: LoginState.Login()
    }

    init {
        analyticsManager.section = "Onboarding"
        // The resend result only hides the loading indicator that loginRequest showed, on success
        // and failure alike.
        sendMail.listener = object : ResultHolder.ResultListener<GarvaRioResult> {
            override fun onValue(data: GarvaRioResult) {
                transitions.value = ViewState.Loading(false)
            }

            override fun onError(data: ErrorBusinessEntity) {
                transitions.value = ViewState.Loading(false)
            }
        }

        login.listener = this
        preferences.listener = object : ResultHolder.ResultListener<List<PreferencePrivacyBusinessEntity>> {
            override fun onValue(data: List<PreferencePrivacyBusinessEntity>) {
                preferenceList = SelectableItem.build(data)
            }

            override fun onError(data: ErrorBusinessEntity) {
                transitions.value = ViewState.Error(0)
            }
        }
    }

    /**
     * For every code, the form is marked failed, the user logged out and the job cancelled before
     * the per-code step. The when's value is assigned last, so branches that post first end on
     * their final expression: code 1 posts Loading(false) then Retry, and code 16 posts Error(16)
     * then Loading(false).
     */
    override fun onError(data: ErrorBusinessEntity) {
        loginState.apply {
            loginOK = false
            clicked = false
            error = data.code
        }
        getSharedPreferences.setLogged(false)
        loginJob?.cancel()
        // Each error code reported by the login call leads to its own transition
        transitions.value = when (data.code) {
            3, 15 -> {
                // Codes 3, 15 and 2 republish the form with loginOK false and the code stored in
                // error.
                state.value = loginState
                ViewState.Loading(false)
            }
            1 -> {
                transitions.value = ViewState.Loading(false)
                ViewState.Retry
            }
            2 -> {
                state.value = loginState
                ViewState.Loading(false)
            }
            4, 5 -> {
                transitions.value = ViewState.Error(0)
                // loginOK is reset without republishing state, so the change is seen only with the
                // next state post.
                loginState.loginOK = true
                ViewState.Loading(false)
            }
            16 -> {
                transitions.value = ViewState.Error(16)
                ViewState.Loading(false)
            }
            else -> {
                loginState.loginOK = true
                transitions.value = ViewState.Error(0)
                ViewState.Loading(false)
            }
        }
    }

    /**
     * Hides loading, publishes Success, sends a login_ok event tagged Basico and copies the
     * station profile name onto the user.
     */
    override fun onValue(data: GarvaRioResult) {
        transitions.value = ViewState.Loading(false)
        loginState.loginOK = true
        getSharedPreferences.setLogged(true)
        transitions.value = ViewState.Success
        analyticsManager.buildBaseParams("login_ok", analyticsManager.currentScreen).also {
            it["nordetor.tipologin"] = "Basico"
            AnalyticsTracker.sendEvent("login_ok", it)
        }
        getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
        // A pre-registered user completes the registration: track it and drop the mail from the pending set
        if (getSharedPreferences.getPreRegisteredUsers().contains(getSharedPreferences.preferences.prefs.getString("mail", ""))) {
            analyticsManager.trackRegistration("registro_ok", "Basico")
            val mail = getSharedPreferences.preferences.prefs.getString("mail", "") ?: ""
            if (mail.isNotEmpty()) {
                // The stored set is copied, the mail is removed from the copy, and the copy is
                // written back under preRegisteredUsers.
                getSharedPreferences.getPreRegisteredUsers().toMutableSet().also {
                    it.remove(mail)
                    getSharedPreferences.preferences.editor.putStringSet("preRegisteredUsers", it).apply()
                }
            }
            getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing both the listeners and the repository callbacks keeps late results from
        // reaching a cleared view model.
        login.listener = null
        login.repository.callback = null
        sendMail.listener = null
        sendMail.repository.callback = null
        preferences.listener = null
        preferences.repository.callback = null
    }

    fun validateFields(mail: String?, password: String?) {
        loginState.apply {
            // Enabled only when both fields are non-blank; null arguments throw at the !!
            // operators.
            buttonLoginEnable = !(BlankChecker.isBlank(mail!!) || BlankChecker.isBlank(password!!))
            clicked = false
            loginOK = true
        }
        state.value = loginState
    }

    fun startLogin(mail: String, text: String) {
        // Only one login request runs at a time
        if (loginJob?.isActive != true) {
            // The mail is sent both as given and as its md5 hash; the advertising count is reset
            // only after the login call returns without throwing.
            loginJob = launch {
                transitions.value = ViewState.Loading(true)
                val encodedMail = mail.md5()
                login.loginAndRemember(mail, text, encodedMail, keepSession)
                getSharedPreferences.resetAdvertisingCount()
            }
        }
    }

    /**
     * Loads the preference list that registration is offered with after login code 16. With no
     * stored country nothing is loaded.
     */
    fun onViewInitialized() {
        getSharedPreferences.getCountry()?.let {
            // The result arrives in the preferences listener, which fills preferenceList.
            launch { preferences.fetchPreferences(it.portal) }
        }
    }

    /**
     * Sends the activation mail again for an account whose activation is pending. With no stored
     * country no mail is sent.
     */
    suspend fun loginRequest(mail: String) {
        getSharedPreferences.getCountry()?.let {
            // The matching Loading(false) comes from the sendMail listener set in init.
            transitions.value = ViewState.Loading(true)
            sendMail.sendMailActivate(it.portal, mail)
        }
    }
}
