/*
 * Holds the login form's flags in a parcelable sealed type with one mutable case, which the login
 * view model changes in place and republishes.
 */
package com.nordetor.radio.presentation.login.loginuserpassword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class LoginState : Parcelable {
    @Parcelize
    data class Login(
        var passVisible: Boolean = false,
        var passEmpty: Boolean = true,
        var mailEmpty: Boolean = true,
        var clicked: Boolean = false,
        var mailCorrect: Boolean = false,
        var buttonLoginEnable: Boolean = false,
        var error: Int = 0,
        var loginOK: Boolean = true
    ) : LoginState()
}
