/*
 * Parcelable UI state for the watch search results, holding the item list plus premium and error
 * flags. The parcel stores the item count, each item in turn, then the two flags as ints.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcel
import android.os.Parcelable
import app.currentprogram.SearchItemViewEntity

sealed class SearchWatchState : Parcelable {
    class Content(var searchWatchList: List<SearchItemViewEntity> = emptyList(), var isPremium: Boolean = false, var hasError: Boolean = false) : SearchWatchState() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: one item, not premium, with an error is written as 1, the item, 0, 1.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(searchWatchList.size)
            for (item in searchWatchList) {
                item.writeToParcel(out, flags)
            }
            out.writeInt(if (isPremium) 1 else 0)
            out.writeInt(if (hasError) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                // Items are written after their count without per-item null markers.
                val size = parcel.readInt()
                val list = ArrayList<SearchItemViewEntity>(size)
                repeat(size) {
                    list.add(SearchItemViewEntity.CREATOR.createFromParcel(parcel))
                }
                // The first int read is isPremium and the second is hasError, matching the write
                // order above; any non-zero value means true.
                return Content(list, parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

    }
}
