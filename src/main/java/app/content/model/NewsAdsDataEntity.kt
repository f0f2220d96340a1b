/*
 * Moves an ad slot's unit, position, sizes and type through an Android Parcel by writing each
 * field and rebuilding the object from reads in the same order.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable

data class NewsAdsDataEntity(
    val adunit: String = "",
    val position: Int = -1,
    val size: ArrayList<AdSizeDataEntity> = arrayListOf(),
    val type: String = ""
) : Parcelable {

    /**
     * createFromParcel reads these values in this exact sequence, so moving any write shifts every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adunit)
        dest.writeInt(position)
        // The element count is written before the elements themselves
        dest.writeInt(size.size)
        // Each size writes its own fields inline, and the reader rebuilds them through
        // AdSizeDataEntity.CREATOR.
        size.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsAdsDataEntity> = object : Parcelable.Creator<NewsAdsDataEntity> {
            override fun createFromParcel(parcel: Parcel): NewsAdsDataEntity {
                with(parcel){
                    val adUnit = readString()!!
                    val position = readInt()
                    val sizeLength = readInt()
                    // The count read just before sets the list capacity and how many elements are
                    // read. For example, a count of 2 reads two sizes before type.
                    val size = ArrayList<AdSizeDataEntity>(sizeLength).apply {
                        (0 until sizeLength).forEach { _ ->
                            add(AdSizeDataEntity.CREATOR.createFromParcel(this@with))
                        }
                    }
                    val type = readString()!!
                    return NewsAdsDataEntity(adUnit, position, size, type)
                }
            }

            override fun newArray(size: Int): Array<NewsAdsDataEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
