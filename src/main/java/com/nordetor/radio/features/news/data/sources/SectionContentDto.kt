package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Every field is nullable with no default, so each must be passed explicitly, possibly as null.
 */
data class SectionContentDto(
    @field:b_2("type") val type: String?,
    @field:b_2("genre") val genre: String?,
    @field:b_2("publishDate") val publishDate: Long?,
    @field:b_2("headlines") val headlines: HeadlinesDto?,
    @field:b_2("uri") val uri: UriDto?,
    @field:b_2("author") val author: List<AuthorDto>?,
    @field:b_2("elements") val elements: List<ElementDto>?,
    @field:b_2("isPremium") val isPremium: Boolean?,
)
