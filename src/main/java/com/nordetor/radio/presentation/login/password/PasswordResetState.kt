/*
 * Parcelable screen state whose mutable sendMailOk flag records whether the reset mail succeeded.
 */
package com.nordetor.radio.presentation.login.password

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class PasswordResetState : Parcelable {
  @Parcelize
  data class PasswordReset(var sendMailOk: Boolean = false) : PasswordResetState()
}
