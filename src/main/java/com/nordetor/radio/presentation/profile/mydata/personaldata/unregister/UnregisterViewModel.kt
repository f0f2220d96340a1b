/*
 * Starts a subscription check for the stored mail as soon as the view model is created and reports
 * results as UnregisterState transitions. Each request's callback maps an error to UnregisterError
 * and a value to its success state. The unregisterMail callback is wired here, but this class
 * never starts that request.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata.unregister

import analytics2.AnalyticsTracker
import app.content.model.ErrorDataEntity
import app.favourites.BaseViewModel
import app.remote.ResponseHolder
import kotlinx.coroutines.launch
import app.result.GarvaRioResult
import unregister.CheckSubscriptionExecution
import unregister.CheckSubscriptionRequest
import unregister.MailUnregisterRequest
import parcelable.BaseParcelable

class UnregisterViewModel(
    private val checkSubscription: CheckSubscriptionRequest,
    val unregisterMail: MailUnregisterRequest,
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<BaseParcelable, UnregisterState>(analyticsManager) {


    init {
        val checkSubscriptionCallback = object : ResponseHolder.Callback<Boolean> {
            override fun onError(data: ErrorDataEntity) {
                transitions.value = UnregisterState.UnregisterError()
            }

            override fun onValue(data: Boolean) {
                transitions.value = UnregisterState.UnregisterSubscriptionChecked(data)
            }
        }

        val unregisterMailCallback = object : ResponseHolder.Callback<GarvaRioResult> {
            override fun onError(data: ErrorDataEntity) {
                transitions.value = UnregisterState.UnregisterError()
            }

            override fun onValue(data: GarvaRioResult) {
                transitions.value = UnregisterState.UnregisterEmailSent()
            }
        }
        // The callbacks are set before the launch below, so a response always has a receiver.
        checkSubscription.setCallback(checkSubscriptionCallback)
        unregisterMail.setCallback(unregisterMailCallback)
        launch {
            val mail = checkSubscription.sharedPreferences.prefs.getString("mail", "")
            // This is null when no country is stored or it has no portal.
            val country = checkSubscription.sharedPreferences.getCountry()?.portal

            // The subscription can only be checked once both the stored mail and the portal are known
            if (mail.isNullOrEmpty() || country.isNullOrEmpty()) return@launch
            // The outcome reaches checkSubscriptionCallback and becomes either a
            // subscription-checked transition or an error transition.
            checkSubscription.requestHandler.execute { CheckSubscriptionExecution(checkSubscription, country, mail).execute() }
        }
    }
}
