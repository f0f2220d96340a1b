package app.items

import android.os.Parcel
import android.os.Parcelable

import app.entity.LiveComponentsItemsBusinessEntity

import pg.b_2

sealed class AudioListItem : Parcelable {

    data class ItemsVideoViewEntity(
        @b_2("urlImg")
        var urlImg: String,
        @b_2("titlePrincipal")
        var titlePrincipal: String,
        @b_2("titleItem")
        var titleItem: String,
        @b_2("subtitle")
        var subtitle: String,
        @b_2("urlVideo")
        val urlVideo: String = "",
        @b_2("firebaseDestination")
        val firebaseDestination: String = "",
        @b_2("origin")
        val origin: String = "",
        @b_2("duration")
        val duration: String = "",
        @b_2("idAppleMusic")
        val idAppleMusic: String = "",
        @b_2("idSpotify")
        val idSpotify: String = "",
        @b_2("idNordetor")
        val idNordetor: String = "",
        @b_2("typeVideo")
        val typeVideo: String = "",
        @b_2("time")
        val time: String = "",
        @b_2("date")
        val date: String = "",
        @b_2("tagRadioStationName")
        val tagRadioStationName: String = "",
        @b_2("tagSectionName")
        val tagSectionName: String = "",
        @b_2("uId")
        var uId: String = "",
        @b_2("nordetorCardId")
        val nordetorCardId: String = ""
    ) : AudioListItem() {
        /**
         * Returns 0 because no field is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes every field as a string, in declaration order. All fields are non-null, so
         * createFromParcel can assert each read is non-null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(urlImg)
            parcel.writeString(titlePrincipal)
            parcel.writeString(titleItem)
            parcel.writeString(subtitle)
            parcel.writeString(urlVideo)
            parcel.writeString(firebaseDestination)
            parcel.writeString(origin)
            parcel.writeString(duration)
            parcel.writeString(idAppleMusic)
            parcel.writeString(idSpotify)
            parcel.writeString(idNordetor)
            parcel.writeString(typeVideo)
            parcel.writeString(time)
            parcel.writeString(date)
            parcel.writeString(tagRadioStationName)
            parcel.writeString(tagSectionName)
            parcel.writeString(uId)
            parcel.writeString(nordetorCardId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemsVideoViewEntity> = object : Parcelable.Creator<ItemsVideoViewEntity> {
                // Reads the 18 strings back in constructor order, which must be the same order
                // writeToParcel writes them. A reordered or added field that is not changed in
                // both places shifts every later value. The non-null assertion throws if a string
                // is missing.
                override fun createFromParcel(parcel: Parcel): ItemsVideoViewEntity {
                    return ItemsVideoViewEntity(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ItemsVideoViewEntity?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Keeps the input order; an empty list gives an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsVideoViewEntity> =
                d.map { build(it) }


            /**
             * Copies field for field, with three renamings: urlImage to urlImg, subtitleItem to
             * subtitle, and dateString to date. The fields that have defaults are all set
             * explicitly here, so none of those defaults applies.
             */
            fun build(d: LiveComponentsItemsBusinessEntity): ItemsVideoViewEntity {
                return ItemsVideoViewEntity(
                    urlImg = d.urlImage,
                    titlePrincipal = d.titlePrincipal,
                    titleItem = d.titleItem,
                    subtitle = d.subtitleItem,
                    urlVideo = d.urlVideo,
                    firebaseDestination = d.firebaseDestination,
                    origin = d.origin,
                    duration = d.duration,
                    idAppleMusic = d.idAppleMusic,
                    idSpotify = d.idSpotify,
                    idNordetor = d.idNordetor,
                    typeVideo = d.typeVideo,
                    time = d.time,
                    date = d.dateString,
                    tagRadioStationName = d.tagRadioStationName,
                    tagSectionName = d.tagSectionName,
                    uId = d.uId,
                    nordetorCardId = d.nordetorCardId
                )
            }
        }
    }
}
