/*
 * Drives the end of a registration flow by chaining three asynchronous steps through listener
 * callbacks that init installs. A registration result sends a welcome mail in a coroutine and
 * tracks the event. Either outcome of the mail then triggers a social login, whose result sets the
 * logged-in flag and emits navigation effects. All steps read the shared state6 object, and
 * onCleared detaches every listener.
 */
package com.nordetor.radio.presentation.register

import analytics2.AnalyticsTracker
import app.auth3.LoginPresenter
import app.auth3.SendMailPresenter
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.entity.ErrorBusinessEntity
import app.items2.SelectableItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import preferences.PreferenceUpdateCallback
import app.result.GarvaRioResult
import app.validation.BlankChecker
import app.favourites.BaseViewModel

class ScreenCompleteViewModel(
        private val validateEmpty: BlankChecker,
        private val login: LoginPresenter,
        private val sendMail: SendMailPresenter,
        val getSharedPreferences: PreferencesManager,
        val register: PreferenceUpdateCallback,
        analyticsManager: AnalyticsTracker
): BaseViewModel<RegisterState3, RegisterEffect>(analyticsManager) {
    /**
     * Evaluated once: it reuses state.value if that is a Register, otherwise a new default one,
     * and later replacements of state.value do not change it.
     */
    private val stateLazy by lazy { (state.value as? RegisterState3.Register) ?: RegisterState3.Register() }
    val state6: RegisterState3.Register get() = stateLazy
    /**
     * Holds the last launched coroutine; only registerCallback.onError cancels it, before it may
     * start another.
     */
    private var currentJob: Job? = null

    /**
     * Both outcomes emit RegisterDismiss first and then the follow-up effect, so the screen closes
     * before the next destination is chosen.
     */
    private val loginCallback = object : ResultHolder.ResultListener<GarvaRioResult> {

        override fun onError(data: ErrorBusinessEntity) {
            getSharedPreferences.setLogged(false)
            transitions.value = RegisterEffect.RegisterDismiss.instance
            transitions.value = RegisterEffect.RegisterOpenLogin.instance
        }

        override fun onValue(data: GarvaRioResult) {
            getSharedPreferences.setLogged(true)
            transitions.value = RegisterEffect.RegisterDismiss.instance
            transitions.value = RegisterEffect.RegisterLoginOk.instance
            analyticsManager.trackRegistration("login_ok", providerName(state6.idSocial))
            // Copies the stored station profile name into the station profile user.
            getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
        }
    }

    private val registerCallback = object : ResultHolder.ResultListener<GarvaRioResult> {

        override fun onError(data: ErrorBusinessEntity) {
            // Cancels any earlier job first, so this branch does not leave a second mail job
            // running next to a new one.
            currentJob?.cancel()
            // On error code 12 the welcome mail is still sent and the registration tracked
            if(data.code == 12) {
                currentJob = launch {
                    // When getCountry() gives null, no mail is sent and the user is sent to the
                    // login screen instead.
                    getSharedPreferences.getCountry()?.let { country ->
                        sendMail(country.portal,
                                "sendMailBienvenida", state6.email.md5(),
                                state6.email)
                        analyticsManager.trackRegistration("registro_ok",providerName(state6.idSocial))
                        getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
                    } ?: run {
                        transitions.value = RegisterEffect.RegisterDismiss.instance
                        transitions.value = RegisterEffect.RegisterOpenLogin.instance
                    }
                }
            }
            else {
                transitions.value = RegisterEffect.RegisterDismiss.instance
                transitions.value = RegisterEffect.RegisterOpenLogin.instance
            }
        }

        // Same steps as the code-12 branch: the mail goes to the country's portal with the
        // "sendMailBienvenida" value, the email's md5() value and the plain email.
        override fun onValue(data: GarvaRioResult) {
            currentJob = launch {
                getSharedPreferences.getCountry()?.let { country ->
                    sendMail(country.portal,
                            "sendMailBienvenida", state6.email.md5(),
                            state6.email)
                    analyticsManager.trackRegistration("registro_ok",providerName(state6.idSocial))

                    getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
                } ?: run {
                    transitions.value = RegisterEffect.RegisterDismiss.instance
                    transitions.value = RegisterEffect.RegisterOpenLogin.instance
                }
            }
        }
    }
    /**
     * Mail success and failure both go on to the social login, so a failed welcome mail does not
     * stop the login.
     */
    private val sendMailCallback = object : ResultHolder.ResultListener<GarvaRioResult> {

        override fun onError(data: ErrorBusinessEntity) {
            loginByRS(state6.email,state6.userId, state6.idSocial, state6.tokenSocial)
        }

        override fun onValue(data: GarvaRioResult) {
            loginByRS(state6.email,state6.userId, state6.idSocial, state6.tokenSocial)
        }
    }

    /**
     * Must stay below the callback properties, because initializers and init blocks run in textual
     * order.
     */
    init {
        this.register.listener = registerCallback
        this.sendMail.listener = sendMailCallback
        this.login.listener = loginCallback
    }
    var consList = listOf<SelectableItem>()

    /**
     * Clears the listeners and repository callbacks of all three collaborators, so late results
     * cannot reach this cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        register.listener = null
        register.repository.callback = null
        sendMail.listener = null
        sendMail.repository.callback = null
        login.listener = null
        login.repository.callback = null
    }

    // This social id marks a Facebook account; any other id is taken as Google
    fun providerName(idSocial : String) =
        if (idSocial.equals("55a2996a-fc4d-6094-55b7-4d2dd6961477")) {"Facebook"} else {"Google"}



    fun refreshButtonEnabled(){
        // Only the birthday and conditions flags count: birthdayEmpty=false, birthdayCorrect=true
        // and conditionsSelected=false give false.
        state6.buttonEnable = !state6.birthdayEmpty && state6.birthdayCorrect && state6.conditionsSelected
        // Assigns the same changed object again so observers of state are notified.
        state.value = state6

    }

    private fun loginByRS(email : String, snuserid : String, idSocial : String,  tokenSocial : String) {
        // Replaces currentJob without cancelling the old one, then calls login.register with the
        // email's md5() value, the email and the social identifiers.
        currentJob = launch {
            login.register(email.md5(), email, snuserid, idSocial, tokenSocial)
        }
    }

}
