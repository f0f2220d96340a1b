/*
 * Wraps one AudioListItem as a parcelable view entry so it can travel through Android Parcel APIs.
 * writeToParcel stores only the item, and CREATOR rebuilds the entry by reading it back.
 */
package com.nordetor.radio.presentation.typeslivescomponents.playlist

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.items.AudioListItem

@Keep
sealed class TypePlaylistViewEntry: Parcelable {
    data class ItemEntry(val item: AudioListItem) : TypePlaylistViewEntry(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(item, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "FirebaseDestination(item=$item)"
        }

        companion object CREATOR : Parcelable.Creator<ItemEntry> {
            override fun createFromParcel(parcel: Parcel): ItemEntry {
                // Reads back the single value that writeToParcel wrote; if it comes back null, the
                // !! throws NullPointerException instead of building an entry.
                return ItemEntry(parcel.readParcelable(ItemEntry::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ItemEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

}
