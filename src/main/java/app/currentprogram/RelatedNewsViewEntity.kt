/*
 * Holds one related news item as six strings so it can be put into a Parcel and rebuilt from it.
 * writeToParcel and createFromParcel must handle the fields in the same order, because a Parcel
 * stores values by position, not by name.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable

data class RelatedNewsViewEntity(
    var id: String = "",
    var newsId: String = "",
    var image: String = "",
    var title: String = "",
    var productId: String = "",
    var relatedName: String = ""
) : Parcelable {
    /**
     * Writes the six strings in constructor order. createFromParcel passes them back positionally,
     * so reordering either list swaps field values without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(newsId)
            writeString(image)
            writeString(title)
            writeString(productId)
            writeString(relatedName)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit it as the static CREATOR field that Android
     * looks up to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<RelatedNewsViewEntity> {
        /**
         * Each string is read back in the order it was written. The `!!` throws if a null slot is
         * read, which cannot come from writeToParcel because every field is non-null.
         */
        override fun createFromParcel(parcel: Parcel): RelatedNewsViewEntity = RelatedNewsViewEntity(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<RelatedNewsViewEntity?> = arrayOfNulls(size)
    }
}
