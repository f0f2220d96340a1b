/*
 * Defines the parcelable state the profile fragment restores, which holds only the avatar as a
 * base64 string.
 */
package com.nordetor.radio.presentation.profile.musicpodcast

import android.os.Parcel
import android.os.Parcelable

sealed class MusicPodcastState : Parcelable {

    class AvatarState(
        val data: String
    ) : MusicPodcastState() {
        override fun describeContents(): Int = 0

        /**
         * Writes only data, and createFromParcel reads that single string back, so the two must
         * change together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(data)
        }

        companion object CREATOR : Parcelable.Creator<AvatarState> {
            override fun createFromParcel(parcel: Parcel): AvatarState {
                // data is a non-null String, so a parcel written above never yields null here.
                return AvatarState(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AvatarState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
