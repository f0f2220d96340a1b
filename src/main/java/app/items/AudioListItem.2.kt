package app.items

import android.os.Parcelable
import app.entity.LiveComponentsItemsBusinessEntity
import kotlinx.parcelize.Parcelize

sealed class AudioListItem : Parcelable {

    @Parcelize
    data class ItemsAudioViewEntity(
        var urlImg: String,
        var titlePrincipal: String,
        var titleItem: String,
        var subtitle: String,
        val urlAudio: String = "",
        val firebaseDestination: String = "",
        val origin: String = "",
        val duration: String = "",
        val idAppleMusic: String = "",
        val idSpotify:String = "",
        val idNordetor:String = "",
        val urlVideo:String = "",
        val typeVideo:String = "",
        val isFavEnable: Boolean = true,
        val uId:String = "",
        val nordetorCardId: String = ""
    ): AudioListItem() {
        // First non-empty id among Nordetor, Spotify and Apple Music
        val audioId
            get() = idNordetor.ifEmpty { idSpotify }.ifEmpty { idAppleMusic }

        companion object {
            /**
             * Builds one entry per input, in the same order; an empty list gives an empty list.
             */
            fun build(d: List<LiveComponentsItemsBusinessEntity>): List<ItemsAudioViewEntity> {
                return mutableListOf<ItemsAudioViewEntity>()
                    .apply {
                        d.forEach {
                            add(build(it))
                        }
                    }
            }

            /**
             * Arguments go by position, so their order must match the constructor. isFavEnable is
             * skipped and always keeps its default true, so uId and nordetorCardId must be passed by
             * name.
             */
            fun build(it: LiveComponentsItemsBusinessEntity): ItemsAudioViewEntity {
                return ItemsAudioViewEntity(
                    it.urlImage, it.titlePrincipal,
                    it.titleItem, it.subtitleItem, it.urlAudio,
                    it.firebaseDestination,
                    it.origin,
                    it.duration,
                    it.idAppleMusic,
                    it.idSpotify,
                    it.idNordetor,
                    it.urlVideo,
                    it.typeVideo,
                    uId = it.uId,
                    nordetorCardId = it.nordetorCardId
                )
            }
        }
    }

}
