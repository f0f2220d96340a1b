/*
 * Carries search results between Android components as parcels. build maps SearchItem lists one to
 * one, writeToParcel flattens the eighteen string properties, and CREATOR rebuilds them in the
 * same order. urlImage and urlTfp are the only nullable properties.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.search.SearchItem

/**
 * A search result as the search screens show it, built from the service's SearchItem. Parcel
 * fields are written and read by position, so adding or moving a property means changing both
 * methods.
 */
data class SearchItemViewEntity(
    var title3: String = "",
    var title4: String = "",
    var title5: String = "",
    var title6: String = "",
    var title7: String = "",
    var title8: String = "",
    var urlAudio: String = "",
    var urlImage: String? = "",
    var urlVideo: String = "",
    var urlTfp: String? = "",
    var urlWebView: String = "",
    var origin: String = "",
    var duration: String = "",
    var typeItem: String = "",
    var typeVideo: String = "",
    var idAm: String = "",
    var idS: String = "",
    var idNordetor: String = ""
) : Parcelable {
    /**
     * This order fixes each value's slot. The 8th slot (urlImage) and the 10th (urlTfp) are the
     * only ones that may hold null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title3)
            writeString(title4)
            writeString(title5)
            writeString(title6)
            writeString(title7)
            writeString(title8)
            writeString(urlAudio)
            writeString(urlImage)
            writeString(urlVideo)
            writeString(urlTfp)
            writeString(urlWebView)
            writeString(origin)
            writeString(duration)
            writeString(typeItem)
            writeString(typeVideo)
            writeString(idAm)
            writeString(idS)
            writeString(idNordetor)
        }
    }

    /**
     * Zero, because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that it is the static CREATOR field the Parcelable framework looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SearchItemViewEntity> {
        /**
         * Reads the strings back by position. The !! on every slot except the 8th and 10th throws
         * NullPointerException if that slot held null.
         */
        override fun createFromParcel(parcel: Parcel): SearchItemViewEntity = SearchItemViewEntity(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        /**
         * Returns an array of the given size with every element null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<SearchItemViewEntity?> = arrayOfNulls(size)

        /**
         * One entity per SearchItem, in input order; an empty list gives an empty list.
         */
        fun build(items: List<SearchItem>): List<SearchItemViewEntity> = items.map {
            // Named arguments tie each SearchItem field to the property of the same name, so
            // reordering the constructor parameters cannot swap values here.
            SearchItemViewEntity(
                title3 = it.title3,
                title4 = it.title4,
                title5 = it.title5,
                title6 = it.title6,
                title7 = it.title7,
                title8 = it.title8,
                urlAudio = it.urlAudio,
                urlImage = it.urlImage,
                urlVideo = it.urlVideo,
                urlTfp = it.urlTfp,
                urlWebView = it.urlWebView,
                origin = it.origin,
                duration = it.duration,
                typeItem = it.typeItem,
                typeVideo = it.typeVideo,
                idAm = it.idAm,
                idS = it.idS,
                idNordetor = it.idNordetor
            )
        }
    }
}
