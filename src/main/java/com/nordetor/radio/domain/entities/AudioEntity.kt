/*
 * Carries one audio item's metadata, mapped from JSON by Gson through the SerializedName keys, and
 * flattens it into an Android Parcel. writeToParcel emits the fields in declaration order and
 * CREATOR.createFromParcel reads them back in that same order, handing the nested URL pair to
 * AudioUrlEntity's own parcel methods. The two sequences must stay aligned because a Parcel stores
 * no field names. localUrl is the only mutable property.
 */
package com.nordetor.radio.domain.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AudioEntity(
    @field:SerializedName("sectionId")
    val sectionId: String = "",
    @field:SerializedName("stationId")
    val stationId: String = "",
    @field:SerializedName("audioId")
    val audioId: String = "",
    @field:SerializedName("audioName")
    val audioName: String = "",
    @field:SerializedName("audioDescription")
    val audioDescription: String = "",
    @field:SerializedName("programId")
    val programId: String = "",
    @field:SerializedName("publicationDateStart")
    val publicationDateStart: String = "",
    @field:SerializedName("programImage")
    val programImage: String = "",
    @field:SerializedName("audioLength")
    val audioLength: Int = 0,
    @field:SerializedName("deviceType")
    val deviceType: String = "",
    @field:SerializedName("audioImage")
    val audioImage: String = "",
    @field:SerializedName("audioUrl")
    val audioUrl: AudioUrlEntity = AudioUrlEntity(),
    @field:SerializedName("duration")
    val duration: String = "",
    var localUrl: String = ""
) : Parcelable {

    /**
     * Any new field must be written here and read in createFromParcel at the same position.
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
        // The int is the ninth value, so the reader must call readInt at exactly this slot or
        // every later read shifts.
        out.writeInt(audioLength)
        out.writeString(deviceType)
        out.writeString(audioImage)
        // Calling the nested writer directly puts only its two strings into this stream, with no
        // type marker before them.
        audioUrl.writeToParcel(out, flags)
        out.writeString(duration)
        // localUrl has no SerializedName but still travels through the parcel.
        out.writeString(localUrl)
    }

    /**
     * Returns 0 because no field is a file descriptor that needs special marshalling.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEntity> {
        override fun createFromParcel(parcel: Parcel): AudioEntity {
            // Each !! asserts a non-null string, which holds for data written by writeToParcel
            // above since every String property here is non-nullable.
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

        /**
         * Returns a null-filled array of the requested size for the framework to populate.
         */
        override fun newArray(size: Int): Array<AudioEntity?> {
            return arrayOfNulls(size)
        }
    }
}
