/*
 * Defines the parcelable login launch event, recording whether login began from a rationale.
 */
package com.nordetor.radio.presentation.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LoginEvent : Parcelable {

    @Parcelize
    data class OnLogin(
        val fromRationale: Boolean = false
    ) : LoginEvent()

}
