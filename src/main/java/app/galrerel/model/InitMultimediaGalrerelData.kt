/*
 * Holds mutable media metadata that bind fills from one audio list item. Each supported item
 * subtype copies its own set of fields, and fields a subtype does not touch keep their earlier
 * values, so reusing an instance can mix data from two items. Items of any other subtype change
 * nothing except the duration.
 */
package app.galrerel.model

import app.items.AudioListItem
import java.text.SimpleDateFormat

internal data class InitMultimediaGalrerelData(
    var idItem: String = "",
    val provider: String = "",
    val providerId: String = "",
    var isLive: Boolean = false,
    var title: String? = null,
    var description: String? = null,
    var url: String? = null,
    var urlThumbnail: String? = null,
    var authors: String? = null,
    var publishTimeStamp: Long? = null,
    var durationInSec: Int? = null,
    val isVideo: Boolean = false
) {

    fun bind(
        listItem: AudioListItem,
        newTime: Int,
    ) {
        when (listItem) {
            is AudioListItem.ItemsPodcastViewEntity -> {
                title = listItem.titleItem
                idItem = listItem.idNordetor
                url = listItem.urlAudio
                urlThumbnail = listItem.urlImg
                description = listItem.subtitle
                publishTimeStamp = parseTimestamp( listItem.date)
            }

            is AudioListItem.ItemsPodcastDetailViewEntity -> {
                // The detail entity's schedule string is used as the title.
                title = listItem.schedule
                description = listItem.subtitle
                url = listItem.urlAudio
                urlThumbnail = listItem.urlImg
                idItem = listItem.idNordetor
                publishTimeStamp = parseTimestamp(listItem.date)
            }

            is AudioListItem.ItemsAudioViewEntity -> {
                // The Apple Music id is preferred; the Spotify id is used only when the Apple one
                // is empty, and it may be empty too.
                idItem = if (listItem.idAppleMusic.isEmpty()) {
                    listItem.idSpotify
                } else {
                    listItem.idAppleMusic
                }

                title = listItem.titleItem
                url = listItem.urlAudio
                urlThumbnail = listItem.urlImg
                authors = listItem.titlePrincipal
            }

            is AudioListItem.ItemsPlaylistViewEntity -> {
                idItem = if (listItem.idAppleMusic.isEmpty()) {
                    listItem.idSpotify
                } else {
                    listItem.idAppleMusic
                }
                title = listItem.titleItem
                url = listItem.urlAudio
                urlThumbnail = listItem.urlImg
                authors = listItem.titlePrincipal
            }

            else -> {}
        }
        // Runs for every item, including unmatched subtypes.
        durationInSec = newTime
    }

    private companion object {
        /**
         * Tries dd-MM-yyyy first. SimpleDateFormat is lenient by default, so "2023-05-10" read
         * that way becomes day 2023 of month 05 in year 10. That gives negative epoch millis,
         * which takeIf rejects, so the value is parsed again as yyyy-MM-dd. Any exception from
         * either parse, or a null result, yields 0. Dates are read in the default time zone.
         */
        fun parseTimestamp(value: String): Long = runCatching {
            (SimpleDateFormat("dd-MM-yyyy").parse(value)?.time)
                ?.takeIf { it >= 0 } ?: SimpleDateFormat("yyyy-MM-dd").parse(value)?.time ?: 0
        }.getOrElse { 0 }

    }
}
