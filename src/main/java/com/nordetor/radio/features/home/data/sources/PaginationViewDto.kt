/*
 * Maps a Hydra pagination view from JSON, binding keys prefixed with @ or hydra: to plain names.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Only next is nullable.
 */
data class PaginationViewDto(
    @SerializedName("@id")
    val id: String,
    @SerializedName("@type")
    val type: String,
    @SerializedName("hydra:first")
    val first: String,
    @SerializedName("hydra:last")
    val last: String,
    @SerializedName("hydra:next")
    val next: String?
)
