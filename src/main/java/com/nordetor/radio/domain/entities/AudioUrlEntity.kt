package com.nordetor.radio.domain.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pg.b_2

@Keep
data class AudioUrlEntity(
    @field:b_2("audioUrl")
    val audioUrl: String = "",
    @field:b_2("tfpUrl")
    val tfpUrl: String = ""
) : Parcelable {

    /**
     * This must stay in step with createFromParcel and with AudioEntity, which embeds these two
     * strings inline.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(audioUrl)
        out.writeString(tfpUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioUrlEntity> {
        /**
         * Reads audioUrl, then tfpUrl, matching the write order.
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
