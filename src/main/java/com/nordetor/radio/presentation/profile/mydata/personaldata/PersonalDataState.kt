/*
 * Keeps the personal-data screen state as a single parcelable Content variant whose alias, birth
 * date, email and push flag are mutable.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PersonalDataState : Parcelable {
    @Parcelize
    class Content(
        var alias: String = "",
        var birthdate: String = "",
        var email: String = "",
        val image: String = "",
        var enabled: Boolean = true
    ) : PersonalDataState(), Parcelable
}
