/*
 * Holds the music screen's parcelable state, whose Init case carries the list of components to
 * show.
 */
package com.nordetor.radio.presentation.home.music

import android.os.Parcelable
import app.items.ComponentEntity
import kotlinx.parcelize.Parcelize

sealed class MusicState : Parcelable {

    @Parcelize
    data class Init(var listComponents: ArrayList<ComponentEntity> = arrayListOf()) : MusicState()

}
