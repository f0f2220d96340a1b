/*
 * Holds what the live player shows: station name, photo, description, host, song artist, button
 * state, button colour string and a loading flag. It is Parcelable through a hand-written CREATOR
 * and writeToParcel, which must write and read the same eight values in the same order.
 */
package com.nordetor.radio.presentation.views.liveplayer

import android.os.Parcel
import android.os.Parcelable

data class LivePlayerViewModel(
        val stationName: String = "",
        val photo: String = "",
        val description: String = "",
        val host: String = "",
        val songArtist: String = "",
        var button: LivePlayerView.PlayState = LivePlayerView.PlayState.PLAY,
        val buttonColor: String = "#000000",
        var showLoading: Boolean = false
) : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them. Changing the order or count on
     * one side only shifts every later value.
     */
    companion object CREATOR : Parcelable.Creator<LivePlayerViewModel> {
        override fun createFromParcel(parcel: Parcel): LivePlayerViewModel {
            return with(parcel) {
                LivePlayerViewModel(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        LivePlayerView.PlayState.valueOf(readString()!!),
                        readString()!!,
                        readInt() != 0,
                )
            }
        }

        override fun newArray(size: Int): Array<LivePlayerViewModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(stationName)
            writeString(photo)
            writeString(description)
            writeString(host)
            writeString(songArtist)
            writeString(button.name)
            writeString(buttonColor)
            writeInt(if (showLoading) 1 else 0)
        }
    }
}
