/*
 * Parcelable UI state for search results. Content holds the result items plus premium and error
 * flags, flattened into a parcel as a count, then each item's own fields, then two ints.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcel
import android.os.Parcelable
import app.currentprogram.SearchItemViewEntity

sealed class SearchReadState : Parcelable {
    class Content(var searchReadList: List<SearchItemViewEntity> = emptyList(), var isPremium: Boolean = false, var hasError: Boolean = false) : SearchReadState() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: two items, premium, no error is written as 2, item one, item two, 1, 0, and
         * createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(searchReadList.size)
            for (item in searchReadList) {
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
                // Arguments are evaluated left to right, so the first int read becomes isPremium
                // and the second becomes hasError; any non-zero value counts as true.
                return Content(list, parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

    }
}
