/*
 * Gson model for one audio entry, with every field nullable and defaulting to an empty value.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Fields absent from the JSON keep these defaults, but an explicit JSON null still arrives as
 * null.
 */
data class HomeAudioByTagResponse(
    @SerializedName("id") val id: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("length") val length: Int? = 0,
    @SerializedName("url") val url: String? = "",
    @SerializedName("publicationDateStart") val publicationDateStart: String? = "",
    @SerializedName("images") val images: List<Image>? = emptyList(),
    @SerializedName("podcastId") val podcastId: String? = "",
    @SerializedName("m2AccountName") val m2AccountName: String? = ""
)
