/*
 * Holds an audio item's two URL strings under their Gson keys and marshals them as two consecutive
 * Parcel strings. AudioEntity embeds this pair inline by calling these methods directly.
 */
package com.nordetor.radio.domain.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AudioUrlEntity(
    @field:SerializedName("audioUrl")
    val audioUrl: String = "",
    @field:SerializedName("tfpUrl")
    val tfpUrl: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(audioUrl)
        out.writeString(tfpUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioUrlEntity> {
        /**
         * Reads audioUrl and then tfpUrl, matching writeToParcel, so when AudioEntity calls it, it
         * consumes exactly those two slots.
         */
        override fun createFromParcel(parcel: Parcel): AudioUrlEntity {
            return AudioUrlEntity(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AudioUrlEntity?> {
            return arrayOfNulls(size)
        }
    }
}
