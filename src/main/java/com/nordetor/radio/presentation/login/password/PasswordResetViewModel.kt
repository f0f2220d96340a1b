/*
 * Sends the reset mail and turns the presenter's callbacks into fragment states and transitions.
 * onPasswordReset shows loading, then passes the repository both the plain email and its md5 hash.
 * The result comes back through onValue or onError, because init registers this object as the
 * presenter's listener and onCleared unregisters it.
 */
package com.nordetor.radio.presentation.login.password

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import com.nordetor.radio.presentation.register.md5
import app.auth3.SendMailPresenter
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.result.GarvaRioResult
import app.validation.BlankChecker
import app.validation.EmailValidator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PasswordResetViewModel(
  private val resetPassword: SendMailPresenter,
  val validationEmpty: BlankChecker,
  private val validationMail: EmailValidator,
  analyticsManager: AnalyticsTracker
) : BaseViewModel<PasswordResetState, PasswordState>(analyticsManager),
  ResultHolder.ResultListener<GarvaRioResult> {

  private var pendingJob: Job? = null
  /**
   * Taken from the current state on first use, or freshly created. After that, the same instance
   * is changed and assigned again on every result.
   */
  private val state2 by lazy {
    state.value as? PasswordResetState.PasswordReset ?: PasswordResetState.PasswordReset()
  }

  init {
    resetPassword.listener = this@PasswordResetViewModel
  }

  fun onPasswordReset(email: String) {
    pendingJob = viewModelScope.launch {
      transitions.value = PasswordState.PasswordLoading(true)
      val encodedEmail = email.md5()
      resetPassword.repository.sendMail(email, encodedEmail)
    }
  }

  override fun onError(data: ErrorBusinessEntity) {
    transitions.value = PasswordState.PasswordLoading(false)
    // Only error code 2 records a failed send. Any other code just hides the loading dialog
    // without changing the state.
    if(data.code == 2) {
      state2.sendMailOk = false
      state.value = state2
    }
    pendingJob?.cancel()
  }

  override fun onValue(data: GarvaRioResult) {
    transitions.value = PasswordState.PasswordLoading(false)
    state2.sendMailOk = true
    state.value = state2
  }

  override fun onCleared() {
    super.onCleared()
    // Clears both references so that results arriving after the view model is cleared are not
    // delivered to it.
    resetPassword.listener = null
    resetPassword.repository.callback = null
  }
}
