/*
 * Lists the one-off transitions the login screen receives, such as loading on or off, retry, an
 * error code and success.
 */
package com.nordetor.radio.presentation.login.loginuserpassword

import app.items2.SelectableItem

sealed class ViewState {
    object Idle : ViewState()
    object Retry : ViewState()
    class Error(val error: Int) : ViewState()
    object Success : ViewState()
    object Dismissed : ViewState()
    data class Loading(val toShow: Boolean) : ViewState()
    class Preferences(val listPreferences: List<SelectableItem>) : ViewState()
}
