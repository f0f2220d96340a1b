/*
 * Parcelable entry carrying the preference items handed to registration, kept intact by @Keep.
 */
package com.nordetor.radio.presentation.register

import android.os.Parcelable
import androidx.annotation.Keep
import app.items2.SelectableItem
import kotlinx.parcelize.Parcelize

@Keep
sealed class RegisterViewEntry : Parcelable {

    @Parcelize
    data class OnRegister(val listPreferences: List<SelectableItem>) : RegisterViewEntry()
}
