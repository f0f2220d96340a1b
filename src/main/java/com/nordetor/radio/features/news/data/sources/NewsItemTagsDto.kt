package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * contentElements is nullable, unlike author, so check for null before iterating.
 */
data class NewsItemTagsDto(
    @b_2("uri")
    val url: String,
    @b_2("updatedDate")
    val updatedDate: Long,
    @b_2("headlines")
    val headlines: HeadlinesTagsDto,
    @b_2("author")
    val author: List<AuthorTagsDto>,
    @b_2("content")
    val contentElements: List<ContentElementTagsDto>?
)
