/*
 * Parcelable navigation argument for the event detail screen; FirebaseDestination carries the url
 * to load, a destination string and an origin.
 */
package com.nordetor.radio.presentation.typeslivescomponents.event

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class TypeEventDetailFragmentViewEntry : Parcelable {

    @Parcelize
    data class FirebaseDestination(
        val firebaseDestination: String,
        val origin: String,
        val url: String
    ) : TypeEventDetailFragmentViewEntry()
}
