package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Both handles are nullable, so either, both or neither may be present.
 */
data class SocialLinksTagsDto(
    @field:b_2("twitter") val twitter: String?,
    @field:b_2("instagram") val instagram: String?,
)
