/*
 * Defines the closed set of item payloads under features.home, each a data class so instances
 * compare and copy by value; every variant except FeaturedActiveGeneric carries a HeaderContent.
 */
package com.nordetor.radio.features.home.data.sources

import com.nordetor.radio.features.home.domain.models.HeaderContent

/**
 * Being sealed, a when over ItemContent can be exhaustive without an else branch, so adding a
 * subclass breaks such exhaustive whens until they handle it.
 */
sealed class ItemContent {
    /**
     * Callers must pass the first five fields; isM2Video defaults to false, and kicker and
     * displayTitle default to empty strings.
     */
    data class FeaturedContent(
        val description: String,
        val imageUrl: String,
        val url: String,
        val contentType: String,
        val headerContent: HeaderContent,
        val isM2Video: Boolean = false,
        val kicker: String = "",
        val displayTitle: String = ""
    ) : ItemContent()
    
    /**
     * audioIds is one String kept apart from the Int size, and nothing here ties size to how many
     * ids it holds.
     */
    data class AudiosByTagContent(
        val audioIds: String,
        val size: Int,
        val headerContent: HeaderContent,
        val isAudioTag: Boolean = false
    ) : ItemContent()

    data class Podcast(
        val info: String,
        val tag: String = "",
        val audioId: String = "",
        val podcastParentId: String = "",
        val headerContent: HeaderContent,
        val programName: String = ""
    ) : ItemContent()

    data class FeaturedActiveGeneric(val viewType: String) : ItemContent()
    
    data class VideoPlaylist(
        val url: String = "",
        val headerContent: HeaderContent
    ) : ItemContent()

    data class NewsList(
        val sectionId: String,
        val tags: List<String> = emptyList(),
        val headerContent: HeaderContent
    ) : ItemContent()

    data class RankingList(
        val headerContent: HeaderContent
    ) : ItemContent()
}
