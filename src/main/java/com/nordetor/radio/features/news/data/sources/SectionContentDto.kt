/*
 * Gson model of one section content item, carrying its headlines, link, author list, body elements
 * and premium flag.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON arrives as null and callers must check
 * before use.
 */
data class SectionContentDto(
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("genre") val genre: String?,
    @field:SerializedName("publishDate") val publishDate: Long?,
    @field:SerializedName("headlines") val headlines: HeadlinesDto?,
    @field:SerializedName("uri") val uri: UriDto?,
    @field:SerializedName("author") val author: List<AuthorDto>?,
    @field:SerializedName("elements") val elements: List<ElementDto>?,
    @field:SerializedName("isPremium") val isPremium: Boolean?,
)
