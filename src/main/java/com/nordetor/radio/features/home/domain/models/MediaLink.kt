package com.nordetor.radio.features.home.domain.models

import androidx.compose.runtime.Immutable

/**
 * Represents a media link.
 *
 * @property type The type of the media.
 * @property url The URL of the media.
 */
@Immutable
data class MediaLink(
    val type: Companion.MediaType,
    val url: String,
) {
    companion object {
        /**
         * Represents the type of a media.
         */
        enum class MediaType {
            /**
             * UNKNOWN is the fallback for any string fromType does not match exactly. Matching is
             * case-sensitive, so "YouTube", "apple-music" or an empty string all map here.
             */
            UNKNOWN,
            YOUTUBE,
            SPOTIFY,
            ITUNES,
            APPLE_MUSIC,
            ;

            companion object {
                /**
                 * Maps a [type] to its corresponding [MediaType] enum value.
                 *
                 * @param type The type of the media.
                 */
                fun fromType(type: String) = when (type) {
                    "youtube" -> YOUTUBE
                    "spotify" -> SPOTIFY
                    "itunes" -> ITUNES
                    "apple_music" -> APPLE_MUSIC
                    else -> UNKNOWN
                }
            }
        }
    }
}
