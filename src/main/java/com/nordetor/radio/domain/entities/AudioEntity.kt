package com.nordetor.radio.domain.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pg.b_2

@Keep
data class AudioEntity(
    @field:b_2("sectionId")
    val sectionId: String = "",
    @field:b_2("stationId")
    val stationId: String = "",
    @field:b_2("audioId")
    val audioId: String = "",
    @field:b_2("audioName")
    val audioName: String = "",
    @field:b_2("audioDescription")
    val audioDescription: String = "",
    @field:b_2("programId")
    val programId: String = "",
    @field:b_2("publicationDateStart")
    val publicationDateStart: String = "",
    @field:b_2("programImage")
    val programImage: String = "",
    @field:b_2("audioLength")
    val audioLength: Int = 0,
    @field:b_2("deviceType")
    val deviceType: String = "",
    @field:b_2("audioImage")
    val audioImage: String = "",
    @field:b_2("audioUrl")
    val audioUrl: AudioUrlEntity = AudioUrlEntity(),
    @field:b_2("duration")
    val duration: String = "",
    var localUrl: String = ""
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel exactly, so adding or moving a
     * field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sectionId)
        out.writeString(stationId)
        out.writeString(audioId)
        out.writeString(audioName)
        out.writeString(audioDescription)
        out.writeString(programId)
        out.writeString(publicationDateStart)
        out.writeString(programImage)
        out.writeInt(audioLength)
        out.writeString(deviceType)
        out.writeString(audioImage)
        // Its two strings land here, between audioImage and duration.
        audioUrl.writeToParcel(out, flags)
        out.writeString(duration)
        // localUrl has no b_2 name but still travels through the parcel.
        out.writeString(localUrl)
    }

    /**
     * No file descriptors are written, so no content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEntity> {
        /**
         * Every field is written from a non-null property, so readString()!! only fails on a
         * parcel built some other way.
         */
        override fun createFromParcel(parcel: Parcel): AudioEntity {
            return AudioEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                // audioUrl is written inline, without a class name
                AudioUrlEntity.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AudioEntity?> {
            return arrayOfNulls(size)
        }
    }
}
