package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Both uri and name may be null, unlike name in TagAuthorTagsDto.
 */
data class TagAuthorDto(
    @field:b_2("uri") val uri: String?,
    @field:b_2("name") val name: String?,
)
