/*
 * Holds an ad's height and width, each defaulting to -1, and makes the pair Parcelable, so it can
 * be written to a Parcel and rebuilt by CREATOR.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable

data class AdSizeBusinessEntity(
    val height: Int = -1,
    val width: Int = -1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdSizeBusinessEntity> =
            object : Parcelable.Creator<AdSizeBusinessEntity> {
                override fun createFromParcel(parcel: Parcel): AdSizeBusinessEntity {
                    // Reads height first and then width, matching the order writeToParcel writes
                    // them; reversing either side would swap the two dimensions.
                    return AdSizeBusinessEntity(
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<AdSizeBusinessEntity?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(height)
            writeInt(width)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
