/*
 * Holds the registration form's state as the single case of a sealed class, so the whole form can
 * be saved and restored as a Parcelable. Its flags track, per field, whether it is empty, valid or
 * visible, next to two item lists and the final result flag.
 */
package com.nordetor.radio.presentation.register

import android.os.Parcelable
import app.items2.SelectableItem
import kotlinx.parcelize.Parcelize

sealed class RegisterState : Parcelable {
    @Parcelize
    data class RegisterData(
            var mailEmpty : Boolean = true,
            var mailCorrect : Boolean = false,
            var passwordEmpty : Boolean = true,
            var passVisible : Boolean = false,
            var passRepeatVisible : Boolean = false,
            var passwordCorrect : Boolean = false,
            var passwordRepeatEmpty : Boolean = true,
            var birthdayEmpty : Boolean = true,
            var passwordEquals : Boolean = false,
            var birthdayCorrect : Boolean = false,
            var birthday17 : Boolean = false,
            var buttonEnable : Boolean = false,
            var isLead : Boolean = false,
            var conditionsSelected : Boolean = false,
            var listOposition : ArrayList<SelectableItem> = ArrayList(),
            var listCons : ArrayList<SelectableItem> = ArrayList(),
            var registerOk : Boolean = false
    ) : Parcelable, RegisterState()
}
