package com.nordetor.radio.features.home.data.sources

import com.nordetor.radio.features.home.domain.models.AudioByTag
import com.nordetor.radio.features.home.domain.models.FeaturedContent
import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.home.domain.models.MediaLink
import com.nordetor.radio.features.home.domain.models.Podcast
import com.nordetor.radio.features.home.domain.models.RankingList
import com.nordetor.radio.features.home.domain.models.RankingListItem
import com.nordetor.radio.features.home.domain.models.ReelsPlayListItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * FUNCIONES DE EXTENSIÓN (Mappers)
 * Transforman los DTOs (lo que llega de la API) en Modelos de Dominio (lo que usa la App).
 */

/**
 * Mapea la respuesta de la radio (tags) a la lista de audios.
 */
fun List<HomeAudioByTagResponse>?.toAudioList(): List<AudioByTag>? {
    // A null receiver yields null rather than an empty list, so callers can tell "no response"
    // apart from "no audios".
    return this?.map { dto ->
        AudioByTag(
            id = dto.id ?: "",
            name = dto.name ?: "",
            description = dto.description ?: "",
            length = dto.length ?: 0,
            url = dto.url ?: "",
            publicationDateStart = dto.publicationDateStart ?: "",
            image = dto.images?.firstOrNull()?.url ?: "",
            podcastId = dto.podcastId ?: "",
            m2AccountName = dto.m2AccountName ?: "",
        )
    }
}

/**
 * Mapea el primer audio de la respuesta a un podcast.
 */
fun HomePodcastResponse?.toDomain(): List<Podcast> {
    // Only the first audio item is used; a null response or an empty item list gives an empty
    // list.
    val item = this?.audioItems?.firstOrNull() ?: return emptyList()
    // Image order: still, then audio, then program image. Blank strings are skipped, so a blank
    // still image falls through to the next one.
    val image =
        listOf(item.stillImage, item.audioImage, item.programImage)
            .firstOrNull { !it.isNullOrBlank() } ?: ""

    val podcast = Podcast(
        info = item.audioDescription ?: "",
        imagePath = image,
        programId = item.programId ?: "",
        audioId = item.audioId ?: "",
        audioName = item.audioName ?: "",
        audioUrl = item.audioUrl?.audioUrl ?: "",
        tfpUrl = item.audioUrl?.tfpUrl ?: "",
        programName = item.programName
    )

    return listOf(podcast)
}

/**
 * Mapea la lista de podcasts cruzados.
 */
fun List<HomeCrossPodcastResponse>?.toDomain(): List<Podcast> {
    // A null list yields an empty list, unlike the tag mappers, which return null.
    return this?.map { dto ->
        Podcast(
            info = "",
            imagePath = dto.lastAudio.images.firstOrNull()?.url ?: "",
            programId = "",
            audioId = "",
            audioName = "",
            audioUrl = dto.lastAudio.url ?: "",
            tfpUrl = dto.lastAudio.addFreeUrl ?: "",
            programName = "",
        )
    } ?: emptyList()
}

/**
 * Mapea los audios buscados por nombre de etiqueta.
 */
fun HomeAudioByTagNameResponse?.toAudioList(): List<AudioByTag>? {
    // Each audio gets exactly one image URL, taken straight from the DTO string.
    return this?.hydraMember?.map { dto ->
        AudioByTag(
            id = dto.id ?: "",
            name = dto.name ?: "",
            description = dto.description ?: "",
            length = dto.length ?: 0,
            url = dto.audioUrl?.url ?: "",
            publicationDateStart = dto.publicationDateStart ?: "",
            image = dto.images ?: "",
            podcastId = dto.audioPodcastId
        )
    }
}

/**
 * Mapea la playlist de vídeos para el Reels.
 */
fun HomeVideoPlaylistResponse?.toDomain(): List<ReelsPlayListItem> {
    // Null playlist entries are not dropped; each one becomes an item with empty title, image and
    // URL.
    return this?.data?.map { dto ->
        ReelsPlayListItem(
            videoTitle = dto?.videoTitle ?: "",
            image = dto?.urlVideoStill ?: "",
            url = dto?.asset?.firstOrNull()?.urlItems?.firstOrNull()?.videoUrl
                ?: "",
        )
    } ?: emptyList()
}

/**
 * Mapea el ranking. Convierte la fecha y agrupa enlaces multimedia.
 */
fun HomeRankingResponse?.toDomain(): RankingList? {
    if (this == null) return null
    var pubDate: Date? = null
    // The "XXX" pattern expects an offset such as "+02:00" or "Z". A date without an offset fails
    // to parse and falls back to the current time.
    val format =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())

    val rankingItems = this.members?.map { dto ->
        // Convertimos la fecha solo una vez (la del primer resultado)
        if (pubDate == null) {
            // Only the first member sets the date. If its date is missing or unparseable, the
            // current time is used and later members' dates are never tried.
            pubDate = try {
                dto.date?.let { format.parse(it) } ?: Date()
            } catch (_: Exception) {
                Date()
            }
        }
        // The images list always has two entries, cover then alternative cover, with "" for either
        // one that is missing.
        RankingListItem(
            id = dto.id ?: "",
            radioStationId = dto.radioStationId ?: "",
            songTitle = dto.songTitle ?: "",
            albumTitle = dto.albumTitle ?: "",
            artistName = dto.artistName ?: "",
            coverImageUrl = mutableListOf(
                dto.coverImageUrl ?: "",
                dto.altCoverImageUrl ?: ""
            ),
            mediaLinks = getMediaLinks(dto),
            mediaUrl = dto.mediaUrl ?: "",
            position = dto.position ?: 0,
            weeksInList = dto.weeksInList ?: 0,
            bestPosition = dto.bestPosition ?: 0,
            lastPosition = dto.lastPosition ?: 0,
        )
    } ?: emptyList()

    // With no members, pubDate stays null and the publication becomes the current time.
    return RankingList(
        date = pubDate ?: Date(),
        items = rankingItems,
        headerContent = HeaderContent()
    )
}

/**
 * Mapea el vídeo destacado. Usa la URL de YouTube solo si falta la genérica.
 */
fun HomeM2FeaturedVideoResponse.toDomain(description: String): FeaturedContent {
    val videoData = hydraMember.firstOrNull()

    // Se usa la URL genérica; si está vacía y existe la de YouTube, se usa esta
    var videoUrl = videoData?.url ?: ""
    // Passing this check implies videoData and youtubeUrl are non-null, so the !! cannot throw.
    if (videoData?.url.isNullOrEmpty() && !videoData?.youtubeUrl.isNullOrEmpty()) {
        videoUrl = videoData.youtubeUrl!!
    }

    // A non-empty description argument overrides the video name as the title.
    val title = description.ifEmpty { videoData?.name ?: "" }

    return FeaturedContent(
        description = title,
        imageUrl = videoData?.image ?: "",
        url = videoUrl,
        contentType = "videoId"
    )
}

/**
 * AYUDANTE: Extrae el enlace de YouTube del DTO y lo empaqueta como MediaLink.
 */
private fun getMediaLinks(dto: RankingLos40Dto?): List<MediaLink> {
    // The result is either empty or holds a single YouTube link.
    val list = mutableListOf<MediaLink>()
    if (!dto?.youtubeUrl.isNullOrEmpty()) {
        list.add(
            MediaLink(
                type = MediaLink.Companion.MediaType.YOUTUBE,
                url = dto!!.youtubeUrl
            )
        )
    }
    return list
}
