/*
 * Gson model of a video: its list of streams, text metadata, still image, source details and a
 * free-form string map of additional properties.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * streams is the only non-nullable field; isLive is a nullable Boolean, so an absent flag is null
 * rather than false.
 */
data class VideoDto(
    @field:SerializedName("streams") val streams: List<VideoStreamDto>,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("caption") val caption: String?,
    @field:SerializedName("author") val author: String?,
    @field:SerializedName("agency") val agency: String?,
    @field:SerializedName("videoId") val videoId: String?,
    @field:SerializedName("isLive") val isLive: Boolean?,
    @field:SerializedName("accountNameId") val accountNameId: String?,
    @field:SerializedName("still") val still: ImageWithSizeDto?,
    @field:SerializedName("source") val source: VideoSourceDto?,
    @field:SerializedName("additionalProperties") val additionalProperties: Map<String, String>?,
)
