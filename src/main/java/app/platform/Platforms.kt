/*
 * A parcelable platform list with hand-written parcel code. The list is written as a count
 * followed by each preference entry, and read back in the same order.
 */
package app.platform

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.currentprogram.PreferenceItemViewEntity

sealed class Platforms : Parcelable {
    class PlatformList(var platforms: List<PreferenceItemViewEntity> = emptyList()) : Platforms() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The count comes first so createFromParcel knows how many entries to read.
            out.writeInt(platforms.size)
            platforms.forEach {
                it.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlatformList> {
            override fun createFromParcel(parcel: Parcel): PlatformList {
                val size = parcel.readInt()
                return PlatformList(MutableList(size) {
                    // Entries are decoded in the order they were written, each with the creator
                    // that Parcelize generates for the entry type.
                    _ -> parcelableCreator<PreferenceItemViewEntity>().createFromParcel(parcel)
                })
            }

            override fun newArray(size: Int): Array<PlatformList?> {
                return arrayOfNulls<PlatformList>(size)
            }

        }
    }

}
