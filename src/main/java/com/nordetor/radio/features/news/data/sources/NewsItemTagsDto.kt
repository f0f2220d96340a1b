/*
 * One news item in a tag listing: link, update time as a Long, headlines, authors and optional
 * content elements.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * The JSON key uri is exposed as url; contentElements is the only nullable field.
 */
data class NewsItemTagsDto(
    @SerializedName("uri")
    val url: String,
    @SerializedName("updatedDate")
    val updatedDate: Long,
    @SerializedName("headlines")
    val headlines: HeadlinesTagsDto,
    @SerializedName("author")
    val author: List<AuthorTagsDto>,
    @SerializedName("content")
    val contentElements: List<ContentElementTagsDto>?
)
