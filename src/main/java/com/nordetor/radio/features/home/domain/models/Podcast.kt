package com.nordetor.radio.features.home.domain.models

import androidx.compose.runtime.Immutable
import app.feed.model.PodcastEntity

/**
 * Represents a podcast.
 *
 * @property info The podcast description or additional information.
 * @property imagePath URL to the podcast's image.
 * @property programId Unique identifier of the program.
 * @property audioId Unique identifier of the audio.
 * @property audioName Name or title of the audio.
 * @property audioUrl URL of the audio file.
 * @property tfpUrl URL related to the podcast.
 * @property headerContent Additional content displayed in the header section.
 * @property programName Name of the associated program.
 */
@Immutable
data class Podcast(
    val info: String,
    val imagePath: String,
    val programId: String,
    val audioId: String,
    val audioName: String,
    val audioUrl: String,
    val tfpUrl: String,
    val headerContent: HeaderContent = HeaderContent(),
    val programName: String,
) : HomeContentItem {
    /**
     * Converts the current instance to an entity representation.
     */
    fun toEntity() = PodcastEntity(
        id = audioId,
        url = audioUrl,
        title = headerContent.title,
        subtitle = info,
        coverUrl = imagePath,
        stationId = "",
        duration = "",
        uId = "",
        nordetorCardId = "",
    )
}
