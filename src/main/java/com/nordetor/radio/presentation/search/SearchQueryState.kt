/*
 * Parcelable UI state for the search query screen. Its one case, Content, carries the query text
 * as a single string that the CREATOR reads back in the same order.
 */
package com.nordetor.radio.presentation.search

import android.os.Parcel
import android.os.Parcelable

sealed class SearchQueryState : Parcelable {
    class Content(var field: String = "") : SearchQueryState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(field)
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }
}
