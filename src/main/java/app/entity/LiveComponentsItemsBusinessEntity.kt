/*
 * Converts several differently shaped item models into one flat data class, and builds lists of
 * them. The companion holds two kinds of builder. Each list builder maps every element, in order,
 * through the single-item build overload picked by the element's static type. Each single-item
 * overload copies source fields into the flat shape, sometimes under other names, and fills fields
 * the source lacks with fixed literals or type tags. No state is shared, and each call returns new
 * objects.
 */
package app.entity

import app.content.model.LiveComponentsItem
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity

/**
 * Every property has a default ("" for strings, -1 for order and listPosition), so each build
 * overload names only the fields it can fill and leaves the rest at those defaults. Both
 * idNordetor and nordetorCardId are kept, so callers can read either one.
 */
data class LiveComponentsItemsBusinessEntity(
    val urlImage: String = "",
    val dateString: String = "",
    val time: String = "",
    val titlePrincipal: String = "",
    val titleItem: String = "",
    val subtitleItem: String = "",
    val place: String = "",
    val urlAudio: String = "",
    val urlVideo: String = "",
    val firebaseDestination: String = "",
    val origin: String = "",
    val duration: String = "",
    val idAppleMusic: String = "",
    val idSpotify: String = "",
    val order: Int = -1,
    val date: String = "",
    val idNordetor: String = "",
    val listPosition: Int = -1,
    val listStatus: String = "",
    val urlWebView: String = "",
    val typeVideo: String = "",
    val typeItem: String = "",
    val urlTfp: String = "",
    val tagRadioStationName: String = "",
    val tagSectionName: String = "",
    val uId:String = "",
    val nordetorCardId: String = "") {

    companion object {

        /**
         * Output has the same size and order as the input, and an empty list gives an empty list.
         * Each element goes through the LiveComponentsItem overload below.
         */
        fun build(d: List<LiveComponentsItem>): List<LiveComponentsItemsBusinessEntity>{
            return d.map { item -> build(item) }
        }

        fun buildBackItemsAudioViewEntity(
            d:List<ItemsAudioViewEntity>
        ): List<LiveComponentsItemsBusinessEntity> {
            // The ItemsAudioViewEntity overload is resolved from the list's element type, and
            // toList returns a separate list holding the mapped items.
            return d.map { item -> build(item) }.toList()
        }

        fun buildBackItemsPlaylistViewEntity(
            d: List<ItemsPlaylistViewEntity>
        ): List<LiveComponentsItemsBusinessEntity> {
            // Each element goes through the ItemsPlaylistViewEntity overload, with no extra toList
            // copy.
            return d.map { item -> build(item) }
        }

        fun buildBackItemsPodcastViewEntity(
            d:List<ItemsPodcastViewEntity>
            ): List<LiveComponentsItemsBusinessEntity> {
            // Each element goes through the ItemsPodcastViewEntity overload, so every result has
            // typeItem "playlistpodcast".
            return d.map { item -> build(item) }.toList()
        }

        fun buildBackItemsVideoViewEntity(
            d:List<ItemsVideoViewEntity>
        ): List<LiveComponentsItemsBusinessEntity> {
            // Each element goes through the ItemsVideoViewEntity overload, so every result has
            // typeItem "video" and an empty urlAudio.
            return d.map { item -> build(item) }.toList()
        }

        fun buildBackItemsPodcastDetailViewEntity(
            d:List<ItemsPodcastDetailViewEntity>
        ): List<LiveComponentsItemsBusinessEntity> {
            // Each element goes through the ItemsPodcastDetailViewEntity overload, so every result
            // has typeItem "podcast".
            return d.map { item -> build(item) }.toList()
        }


        fun build(
            d: LiveComponentsItem
        ): LiveComponentsItemsBusinessEntity {

            // The numbered titles are spread over several fields: title3 to dateString, title4 to
            // time, title5 to titlePrincipal, title6 to titleItem, title7 to subtitleItem and
            // title8 to place. idAm and idS become idAppleMusic and idSpotify. idNordetor prefers
            // nordetorCardId when that is non-empty. For example, nordetorCardId "" with
            // idNordetor "42" gives idNordetor "42", while nordetorCardId "7" gives "7" in both id
            // fields.
            return LiveComponentsItemsBusinessEntity(
                urlImage = d.urlImage,
                titlePrincipal = d.title5,
                titleItem = d.title6,
                subtitleItem = d.title7,
                time = d.title4,
                place = d.title8,
                dateString = d.title3,
                urlAudio = d.urlAudio,
                urlVideo = d.urlVideo,
                firebaseDestination = d.firebaseDestination,
                origin = d.origin,
                duration = d.duration,
                idAppleMusic = d.idAm,
                idSpotify = d.idS,
                order = d.order,
                date = d.date,
                idNordetor = if (d.nordetorCardId.isEmpty()) d.idNordetor else d.nordetorCardId,
                listPosition = d.listPosition,
                listStatus = d.listStatus,
                urlWebView = d.urlWebView,
                typeVideo = d.typeVideo,
                typeItem = d.typeItem,
                urlTfp = d.urlTfp,
                tagRadioStationName = d.tagRadioStationName,
                tagSectionName = d.tagSectionName,
                uId = d.uId,
                nordetorCardId = d.nordetorCardId
            )
        }

        fun build(
            d: ItemsAudioViewEntity
        ): LiveComponentsItemsBusinessEntity {
            // The audio view entity has no date, so date is set to the fixed literal "01-01-2000",
            // order is 1 and typeItem is "audio". dateString, time, place, listPosition and
            // listStatus stay at their defaults. idNordetor is copied as is, without the
            // nordetorCardId preference used for LiveComponentsItem.
            return LiveComponentsItemsBusinessEntity(
                urlImage = d.urlImg,
                titlePrincipal = d.titlePrincipal,
                titleItem = d.titleItem,
                subtitleItem = d.subtitle,
                urlAudio = d.urlAudio,
                urlVideo = d.urlVideo,
                firebaseDestination = d.firebaseDestination,
                origin = d.origin,
                duration = d.duration,
                idAppleMusic = d.idAppleMusic,
                idSpotify = d.idSpotify,
                idNordetor = d.idNordetor,
                date = "01-01-2000",
                order = 1,
                typeItem = "audio",
                uId = d.uId,
                typeVideo = d.typeVideo,
                nordetorCardId = d.nordetorCardId,
            )
        }

        fun build(
            d: ItemsPlaylistViewEntity
        ): LiveComponentsItemsBusinessEntity {
            // Here place carries idPlaylistSpotify instead of a location, and time, listPosition
            // and listStatus come from the source. typeItem is copied rather than fixed, unlike
            // the other view overloads. order is not set, so it stays -1, and date uses the same
            // fixed literal.
            return LiveComponentsItemsBusinessEntity(
                urlImage = d.urlImg,
                titlePrincipal = d.titlePrincipal,
                titleItem = d.titleItem,
                subtitleItem = d.subtitle,
                urlAudio = d.urlAudio,
                urlVideo = d.urlVideo,
                firebaseDestination = d.firebaseDestination,
                origin = d.origin,
                duration = d.duration,
                idAppleMusic = d.idAppleMusic,
                idSpotify = d.idSpotify,
                idNordetor = d.idNordetor,
                date = "01-01-2000",
                place = d.idPlaylistSpotify,
                listPosition = d.listPosition,
                listStatus = d.listStatus,
                time = d.time,
                uId = d.uId,
                typeVideo = d.typeVideo,
                nordetorCardId = d.nordetorCardId,
                typeItem = d.typeItem
            )
        }

        /**
         * date is the same fixed literal as in the audio overload, and schedule goes into place.
         * urlVideo stays empty and typeItem is always "playlistpodcast".
         */
        fun build(
            d: ItemsPodcastViewEntity
        ): LiveComponentsItemsBusinessEntity {
            // dateString stays empty, and typeVideo is not copied, so it stays at its default.
            // order is passed as -1, which is the same as the default.
            return LiveComponentsItemsBusinessEntity(
                urlImage = d.urlImg,
                date = "01-01-2000",
                titlePrincipal = d.titlePrincipal,
                titleItem = d.titleItem,
                subtitleItem = d.subtitle,
                time = d.time,
                place = d.schedule,
                urlAudio = d.urlAudio,
                firebaseDestination = d.firebaseDestination,
                origin = d.origin,
                duration = d.duration,
                idAppleMusic = d.idAppleMusic,
                idSpotify = d.idSpotify,
                idNordetor = d.idNordetor,
                order = -1,
                uId = d.uId,
                typeItem = "playlistpodcast",
                nordetorCardId = d.nordetorCardId
            )
        }

        /**
         * The source date fills dateString, and date is the fixed literal. listPosition, order and listStatus are
         * set explicitly to their default values.
         */
        fun build(
            d: ItemsPodcastDetailViewEntity
        ): LiveComponentsItemsBusinessEntity {
            // This is the only view overload that copies urlTfp. urlVideo and typeVideo are not
            // set, so both stay empty strings.
            return LiveComponentsItemsBusinessEntity(
                urlImage = d.urlImg,
                dateString = d.date,
                titlePrincipal = d.titlePrincipal,
                titleItem = d.titleItem,
                subtitleItem = d.subtitle,
                time = d.time,
                place = d.schedule,
                urlAudio = d.urlAudio,
                firebaseDestination = d.firebaseDestination,
                origin = d.origin,
                duration = d.duration,
                idAppleMusic = d.idAppleMusic,
                idSpotify = d.idSpotify,
                idNordetor = d.idNordetor,
                listPosition = -1,
                typeItem = "podcast",
                date = "01-01-2000",
                uId = d.uId,
                urlTfp = d.urlTfp,
                order = -1,
                listStatus = "",
                nordetorCardId = d.nordetorCardId
            )
        }

        /**
         * urlAudio is explicitly empty, so video items never carry an audio URL. order is 1 and
         * the date fills dateString; date is the same fixed literal as in the audio overload.
         */
        fun build(
            d: ItemsVideoViewEntity
        ): LiveComponentsItemsBusinessEntity {
            // place, listPosition, listStatus and urlTfp are not set and stay at their defaults.
            // typeVideo is copied from the source, and typeItem is fixed to "video".
            return LiveComponentsItemsBusinessEntity(
                urlImage = d.urlImg,
                dateString = d.date,
                titlePrincipal = d.titlePrincipal,
                titleItem = d.titleItem,
                subtitleItem = d.subtitle,
                time = d.time,
                urlAudio = "",
                urlVideo = d.urlVideo,
                firebaseDestination = d.firebaseDestination,
                origin = d.origin,
                duration = d.duration,
                idSpotify = d.idSpotify,
                idAppleMusic = d.idAppleMusic,
                idNordetor = d.idNordetor,
                order = 1,
                typeVideo = d.typeVideo,
                typeItem = "video",
                date = "01-01-2000",
                uId = d.uId,
                nordetorCardId = d.nordetorCardId
            )
        }
    }
}
