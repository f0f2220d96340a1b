/*
 * Parcelable navigation argument for the news screen; its single case carries the URL, an origin
 * tag and a destination string.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class TypeNewsDetailViewEntry : Parcelable {
    @Parcelize
    data class FirebaseDestination(
        val firebaseDestination: String,
        val origin: String,
        val url: String
    ) : TypeNewsDetailViewEntry()
}
