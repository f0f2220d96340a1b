/*
 * Names the one transition this screen handles: opening a profile url.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata.password

sealed class PasswordChangeTransition {

    data class Password(val profileUrl: String) : PasswordChangeTransition()

}
