package app.items

import android.os.Parcel
import android.os.Parcelable

import app.entity.LiveComponentsItemsBusinessEntity

abstract class AudioListItem : Parcelable {

    data class ItemsPodcastViewEntity(var urlImg: String,
                                var titlePrincipal: String,
                                var titleItem: String,
                                var subtitle: String,
                                val schedule: String = "",
                                val urlAudio: String = "",
                                val firebaseDestination: String = "",
                                val origin: String = "",
                                val duration: String = "",
                                val idAppleMusic: String = "",
                                val idSpotify: String = "",
                                val idNordetor: String = "",
                                val date: String = "",
                                val time: String = "",
                                val typeItem: String = "",
                                val urlTfp: String = "",
                                var uId: String = "",
                                val nordetorCardId: String = ""

    ): AudioListItem() {
        /**
         * 0 means no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes all 18 fields, defaults included, so the reader never has to guess which ones are
         * present.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(urlImg)
            out.writeString(titlePrincipal)
            out.writeString(titleItem)
            out.writeString(subtitle)
            out.writeString(schedule)
            out.writeString(urlAudio)
            out.writeString(firebaseDestination)
            out.writeString(origin)
            out.writeString(duration)
            out.writeString(idAppleMusic)
            out.writeString(idSpotify)
            out.writeString(idNordetor)
            out.writeString(date)
            out.writeString(time)
            out.writeString(typeItem)
            out.writeString(urlTfp)
            out.writeString(uId)
            out.writeString(nordetorCardId)
        }

        companion object {
            fun build(list: List<LiveComponentsItemsBusinessEntity>): List<ItemsPodcastViewEntity> {
                // Sized to the input, so one item per entity is added without regrowing. An empty
                // list gives an empty result.
                val result = ArrayList<ItemsPodcastViewEntity>(list.size)
                for (item in list) {
                    result.add(build(item))
                }
                return result
            }

            fun build(entity: LiveComponentsItemsBusinessEntity) =
                ItemsPodcastViewEntity(
                    entity.urlImage,entity.titlePrincipal,entity.titleItem,entity.subtitleItem,entity.place,
                    entity.urlAudio,entity.firebaseDestination,entity.origin,entity.duration,entity.idAppleMusic,
                    entity.idSpotify,entity.idNordetor,entity.date,entity.time, entity.typeItem, entity.urlTfp,entity.uId,entity.nordetorCardId)

            @JvmField val CREATOR: Parcelable.Creator<ItemsPodcastViewEntity> = ParcelCreator()
        }
        class ParcelCreator : Parcelable.Creator<ItemsPodcastViewEntity> {
            override fun createFromParcel(parcel: Parcel): ItemsPodcastViewEntity {
                // Reads the 18 strings in exactly the order writeToParcel writes them and passes
                // them by position, so reordering either side, or adding a field to only one,
                // silently swaps values. The !! holds because every field is a non-null String.
                return ItemsPodcastViewEntity(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
            }
            override fun newArray(n: Int): Array<ItemsPodcastViewEntity?> = arrayOfNulls(n)
        }
    }
}
