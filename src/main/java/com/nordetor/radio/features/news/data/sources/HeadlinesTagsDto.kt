/*
 * Headline pair for tag results; the title is typed non-null and the subtitle may be null.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class HeadlinesTagsDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String?
)
