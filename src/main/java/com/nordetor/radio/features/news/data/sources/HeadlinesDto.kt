package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Both fields are nullable, so callers must handle a missing title or subtitle.
 */
data class HeadlinesDto(
    @b_2("title")
    val title: String?,
    @b_2("subTitle")
    val subTitle: String?
)
