/*
 * Converts a business-layer image record into a view-layer value holding size, type and url, and
 * writes it to or reads it from an Android Parcel. The writer and the reader both use the same
 * order of three strings, so a change to one side must be made on the other as well.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.CurrentProgramImageBusinessEntity

data class CurrentProgramImageViewEntity (
    val size: String,
    val type: String,
    val url: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentProgramImageViewEntity> = Creator()

        fun build(d: CurrentProgramImageBusinessEntity): CurrentProgramImageViewEntity {
            return CurrentProgramImageViewEntity(
                size= d.size,
                type= d.type ,
                url= d.url
            )
        }

        /**
         * Converts each element in input order, so an empty input gives an empty list.
         */
        fun build(d: List<CurrentProgramImageBusinessEntity>): List<CurrentProgramImageViewEntity> {
            val result = mutableListOf<CurrentProgramImageViewEntity>()
            d.forEach{result.add(build(it))}
            return result
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeString(this@CurrentProgramImageViewEntity.size)
        writeString(this@CurrentProgramImageViewEntity.type)
        writeString(this@CurrentProgramImageViewEntity.url)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<CurrentProgramImageViewEntity> {
        /**
         * Reads the three strings back in the order they were written; each non-null assertion
         * throws if a string comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            CurrentProgramImageViewEntity(
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CurrentProgramImageViewEntity>(size)
    }
}
