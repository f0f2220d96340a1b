/*
 * Lists the events this view model sends to its screen; only ChannelId carries data, a channel id
 * string.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata

sealed class PersonalDataEvent {

    object Refresh : PersonalDataEvent()
    object Logout : PersonalDataEvent()
    object ChangePassword : PersonalDataEvent()
    object DeleteAccount : PersonalDataEvent()
    data class ChannelId(val value: String) : PersonalDataEvent()

}
