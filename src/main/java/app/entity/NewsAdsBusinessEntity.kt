/*
 * Converts news ad data entities into business entities that Android can write to and rebuild from
 * a Parcel. writeToParcel and CREATOR must keep the same field order: adunit, position, the size
 * count followed by each size, then type.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import app.content.model.AdSizeDataEntity
import app.content.model.NewsAdsDataEntity

data class NewsAdsBusinessEntity(
        val adunit: String = "",
        val position: Int = -1,
        val size: ArrayList<AdSizeBusinessEntity> = arrayListOf(),
        val type: String = "") : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(adunit)
        out.writeInt(position)
        // The count is written first so createFromParcel knows how many AdSizeBusinessEntity
        // records to read. The sizes are written back to back, so each one must read exactly what
        // it wrote.
        out.apply {
            writeInt(size.size)
            size.map { el -> el.writeToParcel(out, flags) }
        }
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private fun buildSize(a: AdSizeDataEntity): AdSizeBusinessEntity {
            return AdSizeBusinessEntity(a.height, a.width)
        }

        fun build(list: List<NewsAdsDataEntity>): List<NewsAdsBusinessEntity> {
            return list.map {
                build(it)
            }
        }

        fun build(d: NewsAdsDataEntity): NewsAdsBusinessEntity {
            return NewsAdsBusinessEntity(
                    d.adunit,
                    d.position,
                    arrayListOf<AdSizeBusinessEntity>().apply {
                        // Converts each AdSizeDataEntity to height and width and adds it to a
                        // fresh list in the same order.
                        d.size.map { el -> add(buildSize(el)) }
                    },
                    d.type)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NewsAdsBusinessEntity> = object : Parcelable.Creator<NewsAdsBusinessEntity> {
            override fun createFromParcel(parcel: Parcel): NewsAdsBusinessEntity {
                return NewsAdsBusinessEntity(
                        parcel.readString()!!,
                        parcel.readInt(),
                        arrayListOf<AdSizeBusinessEntity>().apply {
                            (0 until parcel.readInt()).forEach { _ ->
                                add(AdSizeBusinessEntity.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<NewsAdsBusinessEntity?> = arrayOfNulls(size)
        }

    }
}
