/*
 * Page-based news response whose body is a list of area sections.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class NewsSectionResponse(
    @SerializedName("areas")
    val areas: List<AreaSectionDto>,
)
