/*
 * Gson-mapped video source made of a system and an external id, each possibly null.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class VideoSourceDto(
    @SerializedName("system") val system: String?,
    @SerializedName("externalId") val externalId: String?
)
