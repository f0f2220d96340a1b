/*
 * Holds an ad slot's height and width, each -1 when not given, and writes them to a Parcel as two
 * ints.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable

data class AdSizeDataEntity(
    val height: Int = -1,
    val width: Int = -1,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(height)
        dest.writeInt(width)
    }

    companion object CREATOR : Parcelable.Creator<AdSizeDataEntity> {
        /**
         * Reads height before width, the order writeToParcel writes them; swapping either side
         * would exchange the dimensions.
         */
        override fun createFromParcel(parcel: Parcel) = AdSizeDataEntity(parcel.readInt(), parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<AdSizeDataEntity?>(size)
    }
}
