/*
 * Gson maps a JSON-LD Hydra collection of audio items here: the "@" keys describe the collection,
 * hydra:member holds the items, and hydra:view carries the page data.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class HomePodcastResponse(
    @SerializedName("@context") val context: String,
    @SerializedName("@id") val id: String,
    @SerializedName("@type") val type: String,
    @SerializedName("hydra:member") val audioItems: List<AudioItemDto>,
    @SerializedName("hydra:totalItems") val totalItems: Int,
    @SerializedName("hydra:view") val view: PaginationViewDto
)
