package app.items

import android.os.Parcel
import android.os.Parcelable
import app.entity.LiveComponentsItemsBusinessEntity

sealed class AudioListItem : Parcelable {

    data class ItemsPlaylistViewEntity(
        var urlAudio: String,
        var urlImg: String,
        var titlePrincipal: String,
        var titleItem: String,
        var subtitle: String,
        var firebaseDestination: String = "",
        val origin: String = "",
        val duration: String = "",
        val idAppleMusic: String = "",
        val idSpotify: String = "",
        val idPlaylistSpotify: String = "",
        val idNordetor: String = "",
        val urlVideo: String = "",
        val typeVideo: String = "",
        val listPosition: Int,
        val listStatus: String,
        val typeItem: String = "",
        val time: String = "",
        var uId: String = "",
        val nordetorCardId: String = ""
    ) : AudioListItem() {



        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioListItem.ItemsPlaylistViewEntity> = ParcelCreator()
            /**
             * Keeps the input order and size, so an empty list yields an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsPlaylistViewEntity> {
                val list = mutableListOf<ItemsPlaylistViewEntity>()
                d.forEach {
                    list.add(build(it))
                }
                return list
            }

            // The business entity's "place" is carried as the Spotify playlist id.
            fun build(d: LiveComponentsItemsBusinessEntity): ItemsPlaylistViewEntity {
                return ItemsPlaylistViewEntity(
                    urlAudio = d.urlAudio,
                    urlImg = d.urlImage,
                    titlePrincipal = d.titlePrincipal,
                    titleItem = d.titleItem,
                    subtitle = d.subtitleItem,
                    firebaseDestination = d.firebaseDestination,
                    origin = d.origin,
                    duration = d.duration,
                    idAppleMusic = d.idAppleMusic,
                    idSpotify = d.idSpotify,
                    idPlaylistSpotify = d.place,
                    idNordetor = d.idNordetor,
                    urlVideo = d.urlVideo,
                    typeVideo = d.typeVideo,
                    listPosition = d.listPosition,
                    listStatus = d.listStatus,
                    typeItem = d.typeItem,
                    time = d.time,
                    uId = d.uId,
                    nordetorCardId = d.nordetorCardId
                )
            }
        }

        class ParcelCreator : Parcelable.Creator<ItemsPlaylistViewEntity> {
            override fun newArray(size: Int): Array<ItemsPlaylistViewEntity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ItemsPlaylistViewEntity {
                // Arguments are positional and must follow the write order exactly: fourteen
                // strings, then listPosition as the only Int, then five strings. The !! cannot
                // fail on data written by writeToParcel, because every String property is
                // non-null.
                return ItemsPlaylistViewEntity(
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
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

        }

        /**
         * Zero, because nothing written to the parcel is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order, and createFromParcel reads them back by
         * position. Any added, removed or reordered property must change both places at the same
         * position, or every later value lands in the wrong property.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(urlAudio)
                writeString(urlImg)
                writeString(titlePrincipal)
                writeString(titleItem)
                writeString(subtitle)
                writeString(firebaseDestination)
                writeString(origin)
                writeString(duration)
                writeString(idAppleMusic)
                writeString(idSpotify)
                writeString(idPlaylistSpotify)
                writeString(idNordetor)
                writeString(urlVideo)
                writeString(typeVideo)
                writeInt(listPosition)
                writeString(listStatus)
                writeString(typeItem)
                writeString(time)
                writeString(uId)
                writeString(nordetorCardId)
            }
        }


    }

}
