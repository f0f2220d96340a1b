package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * Returned by getNewsByPage; areas is a non-null list.
 */
data class NewsSectionResponse(
    @b_2("areas")
    val areas: List<AreaSectionDto>,
)
