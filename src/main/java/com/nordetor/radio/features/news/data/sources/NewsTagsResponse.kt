package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * content is non-null; returned by getNewsBySection, getNewsByTag and getNewsByTags.
 */
data class NewsTagsResponse(
    @b_2("content")
    val content: List<NewsItemTagsDto>
)
