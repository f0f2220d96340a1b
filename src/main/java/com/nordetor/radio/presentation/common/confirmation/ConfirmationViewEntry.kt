/*
 * Holds the title and description for the confirmation dialog as a parcelable entry passed through
 * fragment arguments.
 */
package com.nordetor.radio.presentation.common.confirmation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class ConfirmationViewEntry : Parcelable {
    @Parcelize
    data class Confirmation(
        val title: String,
        val description: String,
    ) : ConfirmationViewEntry()
}
