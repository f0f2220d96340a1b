package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Unlike HeadlinesDto, title is non-null here; only subTitle may be absent.
 */
data class HeadlinesTagsDto(
    @b_2("title")
    val title: String,
    @b_2("subTitle")
    val subTitle: String?
)
