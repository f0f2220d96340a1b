/*
 * Holds the one restorable screen state, Avatar: the avatar string, the user alias and the station
 * name.
 */
package com.nordetor.radio.presentation.profile.mydata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * States of the my data screen
 */
sealed class MyDataState : Parcelable {
    @Parcelize
    data class Avatar(
        val avatar: String,
        val name: String,
        val station: String
    ) : MyDataState()
}
