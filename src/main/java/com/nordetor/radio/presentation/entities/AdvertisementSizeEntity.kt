/*
 * Parcelable holder for an advertisement's height and width, both defaulting to -1. Its Parcel
 * writing and reading are implemented by hand rather than generated.
 */
package com.nordetor.radio.presentation.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdvertisementSizeEntity(
        var height: Int = -1,
        var width: Int = -1
) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(height)
		out.writeInt(width)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AdvertisementSizeEntity> {
		override fun createFromParcel(parcel: Parcel): AdvertisementSizeEntity {
			// Reads the values in the same order writeToParcel writes them, height first and then
			// width; changing either order alone would swap the two dimensions.
			return AdvertisementSizeEntity(parcel.readInt(), parcel.readInt())
		}

		override fun newArray(size: Int): Array<AdvertisementSizeEntity?> {
			return arrayOfNulls(size)
		}
	}
}
