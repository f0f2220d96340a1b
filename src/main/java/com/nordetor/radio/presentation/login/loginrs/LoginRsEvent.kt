/*
 * Lists the one-shot outcomes the login view model sends to the screen: loading toggles, error
 * codes, the preference list for the form, a finished social login with its account data, the skip
 * option's visibility and leaving login.
 */
package com.nordetor.radio.presentation.login.loginrs

import app.items2.SelectableItem

sealed class LoginRsEvent {
    data class Loading(val toShow: Boolean) : LoginRsEvent()
    object Idle : LoginRsEvent()
    class RegisterErrorEvent(val code: Int) : LoginRsEvent()
    class Preferences(val listPreferences: List<SelectableItem>) : LoginRsEvent()
    class LoginSuccess(
        val birthday: String,
        val email: String,
        val userId: String,
        val idSocial: String,
        val token: String,
        val listPreferences: List<SelectableItem>
    ) : LoginRsEvent()
    data class SkipLogin(val isVisible: Boolean) : LoginRsEvent()
    object LoginOk : LoginRsEvent()
}
