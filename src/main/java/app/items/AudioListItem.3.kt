package app.items

import android.os.Parcelable
import app.entity.LiveComponentsItemsBusinessEntity
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so every subtype is known at compile time and a `when` over it can be exhaustive.
 */
sealed class AudioListItem : Parcelable {
    /**
     * Parcelize writes and reads every constructor property, so any new field needs a type it can
     * parcel.
     */
    @Parcelize
    data class ItemsStreamingViewEntity(
        var urlImg: String = "",
        var titlePrincipal: String = "",
        var titleItem: String = "",
        var subtitle: String = "",
        val urlAudio: String = "",
        val firebaseDestination: String = "",
        val origin: String = "",
        val idAppleMusic: String = "",
        val idSpotify: String = "",
        val idNordetor: String = "",
        val urlVideo: String = "",
        val typeVideo: String = "",
        val isFavEnable: Boolean = true,
    ) : AudioListItem() {

        companion object {
            fun build(
                businessData: List<LiveComponentsItemsBusinessEntity>
            ): List<ItemsStreamingViewEntity> {
                // A new list is built on every call, so callers never share it.
                return mutableListOf<ItemsStreamingViewEntity>().also {
                    // Mapping keeps the input order; an empty input yields an empty list.
                    for (data in businessData) it.add(build(data))
                }
            }

            // isFavEnable keeps its default value
            fun build(
                businessData: LiveComponentsItemsBusinessEntity
            ) = ItemsStreamingViewEntity(
                urlImg = businessData.urlImage,
                titlePrincipal = businessData.titlePrincipal,
                titleItem = businessData.titleItem,
                subtitle = businessData.subtitleItem,
                urlAudio = businessData.urlAudio,
                firebaseDestination = businessData.firebaseDestination,
                origin = businessData.origin,
                idAppleMusic = businessData.idAppleMusic,
                idSpotify = businessData.idSpotify,
                idNordetor = businessData.idNordetor,
                urlVideo = businessData.urlVideo,
                typeVideo = businessData.typeVideo,
            )
        }
    }

}
