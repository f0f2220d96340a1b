/*
 * Screen state of the picker. DataLoaded carries the size options and the index of the configured
 * one. It parcels them as a count, then each model in turn, then the index.
 */
package app.download3

import android.os.Parcel
import android.os.Parcelable

sealed class SpaceDownloadState : Parcelable {

    data class DataLoaded(val data: List<SpaceDownloadModel>, val selectedPos:Int) : SpaceDownloadState() {
        companion object CREATOR : Parcelable.Creator<DataLoaded> {
            override fun createFromParcel(parcel: Parcel): DataLoaded {
                val count = parcel.readInt()
                val items = ArrayList<SpaceDownloadModel>(count)
                for (i in 0 until count) {
                    // Unparcelled models get fresh, valueless selectedLiveData because the flag is
                    // not written, so restored rows show no highlight until a selection is set
                    // again.
                    items.add(SpaceDownloadModel.CREATOR.createFromParcel(parcel))
                }
                return DataLoaded(
                    items,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DataLoaded?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(dest, flags)
            }
            dest.writeInt(selectedPos)
        }
    }
}
