package com.nordetor.radio.features.home.data.sources

import Ha.Json

/**
 * Every field is nullable with an empty or zero default, so readers must handle both null and the
 * default.
 */
data class HomeAudioByTagResponse(
    @Json("id") val id: String? = "",
    @Json("name") val name: String? = "",
    @Json("description") val description: String? = "",
    @Json("length") val length: Int? = 0,
    @Json("url") val url: String? = "",
    @Json("publicationDateStart") val publicationDateStart: String? = "",
    @Json("images") val images: List<Image>? = emptyList(),
    @Json("podcastId") val podcastId: String? = "",
    @Json("m2AccountName") val m2AccountName: String? = ""
)
