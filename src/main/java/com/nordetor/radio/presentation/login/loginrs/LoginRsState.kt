/*
 * Holds the social account data of one login attempt; the vars let the view model fill a single
 * instance in place, and the no-argument constructor gives empty strings with registration
 * disabled.
 */
package com.nordetor.radio.presentation.login.loginrs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LoginRsState : Parcelable {

    @Parcelize
    data class LoadedState(
        var birthday: String,
        var mail: String,
        var snuserid: String,
        var idSocial: String,
        var token: String,
        val registerEnable: Boolean
    ) : LoginRsState() {
        constructor() : this(
            birthday = "",
            mail = "",
            snuserid = "",
            idSocial = "",
            token = "",
            registerEnable = false
        )
    }
}
