package app.mappers

import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity

/**
 * Builds the player's entities from the list items the screens show. A card id or user id left
 * null keeps the item's own, as a playlist song left without a playlist id and user id keeps its own.
 */
fun ItemsPodcastDetailViewEntity.toPodcastEntity(nordetorCardId: String? = null, uId: String? = null) = PodcastEntity(
    idNordetor, urlAudio, titleItem, subtitle, urlImg, origin, duration, uId ?: this.uId, nordetorCardId ?: this.nordetorCardId
)

fun ItemsPodcastViewEntity.toPodcastEntity(nordetorCardId: String? = null) = PodcastEntity(
    idNordetor, urlAudio, titleItem, subtitle, urlImg, origin, duration, uId, nordetorCardId ?: this.nordetorCardId
)

fun ItemsAudioViewEntity.toMusicEntity(uid: String = uId, tagNormalizedName: String = "") = MusicEntity(
    urlAudio, idSpotify, "", idAppleMusic, titleItem, subtitle, urlImg, uid = uid, tagNormalizedName = tagNormalizedName
)

fun ItemsPlaylistViewEntity.toPlayerItem(spotifyPlaylistId: String = idPlaylistSpotify, uid: String = uId, isLos40: Boolean = false) = MusicEntity(
    urlAudio, idSpotify, spotifyPlaylistId, idAppleMusic, titleItem, subtitle, urlImg, isLos40, uid
)

/** The song of a playlist entry, as the favourites and the video player take it. */
fun ItemsPlaylistViewEntity.create() = ItemsAudioViewEntity(
    urlImg, titlePrincipal, titleItem, subtitle, urlAudio, firebaseDestination, origin, duration, idAppleMusic,
    idSpotify, idNordetor, urlVideo, typeVideo, uId = uId, nordetorCardId = nordetorCardId
)

object EntityFactory {
    fun toPodcastEntity(item: ItemsPodcastViewEntity, nordetorCardId: String) = item.toPodcastEntity(nordetorCardId)

    fun toDetailPodcastEntity(item: ItemsPodcastDetailViewEntity, nordetorCardId: String? = null) = item.toPodcastEntity(nordetorCardId)

    fun createPodcast(item: ItemsPodcastDetailViewEntity, nordetorCardId: String?, uId: String) = item.toPodcastEntity(nordetorCardId, uId)

    fun createItem(item: ItemsPodcastDetailViewEntity, nordetorCardId: String, uId: String) = item.toPodcastEntity(nordetorCardId, uId)

    /** A program as one entry of the player's list. */
    fun toAudioItem(item: ItemsPodcastViewEntity) = ItemsPodcastDetailViewEntity(
        item.urlImg, item.titlePrincipal, item.titleItem, item.subtitle, item.schedule, item.urlAudio,
        item.firebaseDestination, item.origin, item.duration, item.idAppleMusic, item.idSpotify, item.idNordetor,
        item.date, item.time, item.typeItem, item.urlTfp, uId = item.uId, nordetorCardId = item.nordetorCardId
    )

    fun toMusicItem(item: ItemsAudioViewEntity, section: String) = item.toMusicEntity(tagNormalizedName = section)

    fun create(item: ItemsAudioViewEntity, uid: String) = item.toMusicEntity(uid)

    fun toTrack(item: ItemsPlaylistViewEntity) = item.toPlayerItem()

    /** Null when the entry has nothing to play: no audio URL and no platform id. */
    fun toPlaylistTrack(item: ItemsPlaylistViewEntity, spotifyPlaylistId: String, uid: String, isLos40: Boolean): MusicEntity? =
        if (item.urlAudio.isEmpty() && item.idSpotify.isEmpty() && item.idAppleMusic.isEmpty()) null
        else item.toPlayerItem(spotifyPlaylistId, uid, isLos40)
}
