/*
 * Runs the registration screen. It holds the form state, handles the result of a registration
 * request and, on success or on error codes 10 and 11, sends a mail and records the user as
 * pre-registered. Results arrive through two listeners set in init, one on register and one on
 * sendMail, and both post changes to state and transitions. The companion helpers turn the
 * selected preference items into the strings the full mail call needs.
 */
package com.nordetor.radio.presentation.register

import app.entity.ErrorBusinessEntity
import app.auth3.SendMailPresenter
import app.items2.SelectableItem
import analytics2.AnalyticsTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import preferences.PreferenceUpdateCallback
import app.validation.BlankChecker
import app.validation.ContinuationBase
import app.validation.EmailValidator
import app.result.GarvaRioResult
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder

class RegisterViewModel (
    val register: PreferenceUpdateCallback,
    private val validationMail: EmailValidator,
    private val validationEmpty: BlankChecker,
    val getSharedPreferences: PreferencesManager,
    private val sendMail: SendMailPresenter,
    private val validationPassword: ContinuationBase,
    analyticsManager: AnalyticsTracker

) :
    BaseViewModel<RegisterState, RegisterState2>(analyticsManager) {

    init {
        analyticsManager.section = "Onboarding"
        // On success, a coroutine sends the activation mail, records success and stores email as
        // pre-registered. The job is kept in pendingJob so that a later error can cancel it.
        register.listener = object : ResultHolder.ResultListener<GarvaRioResult> {
            override fun onValue(result: GarvaRioResult) {
                pendingJob = launch {
                    // When no country is stored, no mail is sent, but the success steps below
                    // still run.
                    getSharedPreferences.getCountry()?.let {
                        sendMail.sendMailActivate(it.portal, email)
                    }

                    onRegistrationSuccess()
                    getSharedPreferences.addPreRegisteredUser(email)
                }

            }

            override fun onError(error: ErrorBusinessEntity) {
                state5.registerOk = false
                // Cancelling a job still running from an earlier result stops it from calling
                // onRegistrationSuccess after this error.
                pendingJob?.cancel(null)
                transitions.postValue(RegisterState2.RegisterLoading())

                // Codes 10 and 11 still end as a successful pre-registration, each with its own
                // mail. Code 12 and unknown codes post an error transition, with unknown codes as
                // 0. Codes 13 and 14 only flag the mail and password fields.
                when (error.code) {
                    10 -> {
                        state5.isLead = true
                        pendingJob = launch {
                            getSharedPreferences.getCountry()?.let {

                                // The full mail carries the selected ids joined with underscores
                                // plus three "1"/"0" flags, all built from state5.
                                sendMail.sendMailFull(
                                    it.portal,
                                    email,
                                    userName,
                                    buildSelectedIds(this@RegisterViewModel),
                                    getRobinsonFlag(this@RegisterViewModel),
                                    getRobinson3Flag(this@RegisterViewModel),
                                    getTitularFlag(this@RegisterViewModel),
                                )

                            }

                            onRegistrationSuccess()
                            getSharedPreferences.addPreRegisteredUser(email)
                        }


                    }
                    11 -> {
                        pendingJob = launch {
                            getSharedPreferences.getCountry()?.let {

                                sendMail.sendMailActivationES(
                                    it.portal,
                                    email
                                )

                            }

                            onRegistrationSuccess()
                            getSharedPreferences.addPreRegisteredUser(email)
                        }
                    }
                    12 -> {
                        transitions.postValue(RegisterState2.RegisterError(12))
                    }
                    13, 14 -> {
                        // While these stay false, updateButtonEnabled computes buttonEnable as
                        // false.
                        state5.mailCorrect = false
                        state5.passwordCorrect = false
                        state.postValue(state5)
                    }
                    else -> {
                        transitions.postValue(RegisterState2.RegisterError(0))
                    }
                }
            }
        }

        // Only a successful mail sets registerOk to true. Any mail failure posts error code 0.
        sendMail.listener = object : ResultHolder.ResultListener<GarvaRioResult> {
            override fun onValue(result: GarvaRioResult) {
                state5.registerOk = true
                state.postValue(state5)
                transitions.postValue(RegisterState2.RegisterLoading())
            }

            override fun onError(error: ErrorBusinessEntity) {
                transitions.postValue(RegisterState2.RegisterError(0))
            }
        }

        AnalyticsTracker.sendEvent(
            "inicio_registro",
            analyticsManager.buildBaseParams(
                "inicio_registro",
                analyticsManager.currentScreen
            )
        )

    }

    override val screenTrackingEnabled: Boolean = true


    /**
     * Nulling the listeners and repository callbacks leaves later results no path back into this
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        register.listener = null
        register.repository.callback = null
        sendMail.listener = null
        sendMail.repository.callback = null
    }

    private var pendingJob: Job? = null

    var registerJob: Job? = null

    /**
     * Evaluated once: it reuses the RegisterData already in state, or creates a new one. Every
     * later update mutates this same instance and reposts it.
     */
    val state5: RegisterState.RegisterData by lazy {
        this@RegisterViewModel.state.value as? RegisterState.RegisterData ?: RegisterState.RegisterData()
    }
    /**
     * The listeners read email and userName when a result arrives, so the values held then are the
     * ones sent.
     */
    var email = ""
    var userName = ""

    var listPreferences =
        emptyList<SelectableItem>()

    // The register button is enabled only when every field check passes
    fun updateButtonEnabled() {
        // The mail and password checks need both the empty flag false and the correct flag true.
        // For example, all fields valid but conditionsSelected false gives buttonEnable false.
        state5.buttonEnable = !state5.mailEmpty && state5.passwordCorrect && !state5.passwordEmpty &&
            !state5.passwordRepeatEmpty && state5.mailCorrect && state5.passwordEquals &&
            !state5.birthdayEmpty && state5.birthdayCorrect && state5.conditionsSelected
        state.postValue(state5)
    }

    private fun onRegistrationSuccess() {
        // Called by every success path: the plain result and error codes 10 and 11.
        analyticsManager.trackRegistration(
            "pre_registro_ok",
            "Basico"
        )
        getSharedPreferences.setStationProfileUser(getSharedPreferences.getStationProfileName())
    }

    companion object {

        /**
         * Returns "1" when a selected listOposition item has idAuto "robinson" in any letter case,
         * otherwise "0". The two other flag helpers work the same way on their own list and id.
         */
        fun getRobinsonFlag(vm: RegisterViewModel): String {
            val has = vm.state5.listOposition.any {
                it.idAuto.equals("robinson", ignoreCase = true) && it.selected
            }
            return if (has) "1" else "0"
        }

        fun getRobinson3Flag(vm: RegisterViewModel): String {
            val has = vm.state5.listCons.any {
                it.idAuto.equals("robinson3", ignoreCase = true) && it.selected
            }
            return if (has) "1" else "0"
        }

        /**
         * Joins the idAuto of selected items with "_", listOposition before listCons, skipping the
         * ids that have their own flags. Example: selecting a, Robinson and b plus c in listCons
         * gives "a_b_c". With nothing selected, the result is empty.
         */
        fun buildSelectedIds(vm: RegisterViewModel): String {
            var res = ""

            for (i in vm.state5.listOposition) {
                if (
                    !i.idAuto.equals("robinson", ignoreCase = true) &&
                    !i.idAuto.equals("titular", ignoreCase = true) &&
                    i.selected
                ) {
                    res += if (res.isEmpty()) i.idAuto else "_" + i.idAuto
                }
            }

            vm.state5.listCons.forEach { item ->
                if (!item.idAuto.equals("robinson3", ignoreCase = true) && item.selected) {
                    res += if (res.isEmpty()) item.idAuto else "_${item.idAuto}"
                }
            }

            return res
        }

        fun getTitularFlag(vm: RegisterViewModel): String {
            val has = vm.state5.listOposition.any {
                it.idAuto.equals("titular", ignoreCase = true) && it.selected
            }
            return if (has) "1" else "0"
        }

    }
}
