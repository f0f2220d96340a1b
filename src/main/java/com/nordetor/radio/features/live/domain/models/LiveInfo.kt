/*
 * Holds one live programme entry and makes it Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must use the same field order, because the parcel stores values by
 * position rather than by name.
 */
package com.nordetor.radio.features.live.domain.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LiveInfo(
    val dateStart: Date?,
    val dateEnd: Date?,
    val description: String,
    val comment: String,
    val presenter: String,
    val image: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Dates are written as Serializable values, so a null date is read back as null.
        dest.writeSerializable(dateStart)
        dest.writeSerializable(dateEnd)
        dest.writeString(description)
        dest.writeString(comment)
        dest.writeString(presenter)
        dest.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveInfo> {
            override fun createFromParcel(parcel: Parcel): LiveInfo {
                // Fields are read in the order writeToParcel wrote them. The three required
                // strings use !!, so a null in any of those slots throws.
                return LiveInfo(
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LiveInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
