/*
 * Holds the title text and image resource id for the success dialog as a parcelable entry passed
 * through fragment arguments.
 */
package com.nordetor.radio.presentation.common.platform.linking.success

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class PlatformLinkinSuccessViewEntry : Parcelable {
    @Parcelize
    data class Success(
        val text: String,
        val res: Int,
    ) : PlatformLinkinSuccessViewEntry()
}
