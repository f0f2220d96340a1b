package app.items

import android.os.Parcel
import android.os.Parcelable
import app.entity.LiveComponentsItemsBusinessEntity
import strings.PathUtils

sealed class AudioListItem : Parcelable {

    // Every path except "PM" loses its "/apple" and "/spotify" parts and gets the platform from checkPlatform appended.
    fun String.correctPath(checkPlatform: () -> String): String =
        if (this != "PM") PathUtils.strip("/spotify", PathUtils.strip("/apple", this)) + "/" + checkPlatform.invoke()
        else this

    data class ItemsLosCuarentaViewEntity(
        var urlImg: String,
        var titleItem: String,
        var subtitleItem: String,
        var firebaseDestination: String = "",
        val origin: String = "",
        val duration: String = "",
        val idNordetor: String = "",
        val urlVideo: String = "",
        val typeVideo: String = "",
        val typeItem: String = ""
    ) : AudioListItem() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(urlImg)
            out.writeString(titleItem)
            out.writeString(subtitleItem)
            out.writeString(firebaseDestination)
            out.writeString(origin)
            out.writeString(duration)
            out.writeString(idNordetor)
            out.writeString(urlVideo)
            out.writeString(typeVideo)
            out.writeString(typeItem)
        }

        /**
         * Zero means no file descriptors are written to the parcel.
         */
        override fun describeContents(): Int = 0

        companion object {
            /**
             * Maps one-to-one, keeping order; an empty list gives an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsLosCuarentaViewEntity> =
                d.map { build(it) }

            fun build(d: LiveComponentsItemsBusinessEntity) = ItemsLosCuarentaViewEntity(
                d.urlImage,
                d.titlePrincipal,
                d.subtitleItem,
                d.firebaseDestination,
                d.origin,
                d.duration,
                d.idNordetor,
                d.urlVideo,
                d.typeVideo,
                d.typeItem
            )

            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemsLosCuarentaViewEntity> {
                override fun createFromParcel(parcel: Parcel): ItemsLosCuarentaViewEntity {
                    // Fields are read back in exactly the order writeToParcel wrote them; adding,
                    // removing or reordering a property means changing both lists together. The !!
                    // holds because all ten properties are non-null Strings, so writeString never
                    // writes null here.
                    return ItemsLosCuarentaViewEntity(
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

                override fun newArray(size: Int): Array<ItemsLosCuarentaViewEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
