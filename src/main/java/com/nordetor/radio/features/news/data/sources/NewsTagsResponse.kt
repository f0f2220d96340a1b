/*
 * Result of the section and tag calls: a list of news items.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class NewsTagsResponse(
    @SerializedName("content")
    val content: List<NewsItemTagsDto>
)
