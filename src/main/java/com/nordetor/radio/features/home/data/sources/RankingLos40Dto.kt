/*
 * Holds one chart entry as Gson builds it from JSON. Properties without an annotation map to the
 * JSON key of the same name, and every property is nullable, so a missing or null key gives null.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class RankingLos40Dto(
    @field:SerializedName("@id")
    val id: String?,
    @field:SerializedName("@type")
    val type: String?,
    val productId: Int?,
    val radioStationId: String?,
    val date: String?,
    val position: Int?,
    val lastPosition: Int?,
    val twoWeeksPosition: Int?,
    val bestPosition: Int?,
    val weeksInList: Int?,
    val strongRise: Boolean?,
    val songTitle: String?,
    val albumTitle: String?,
    val artistName: String?,
    val coverImageUrl: String?,
    val youtubeUrl: String?,
    val itunesUrl: String?,
    val appleMusicId: String?,
    val trackId: String?,
    val trackArtistId: String?,
    val albumId: String?,
    val albumYear: String?,
    val altCoverImageUrl: String?,
    val spotifyUrl: String?,
    val mediaUrl: String?,
    val isGlobal: Boolean?,
    val createdAt: String?,
    val updatedAt: String?,
)
