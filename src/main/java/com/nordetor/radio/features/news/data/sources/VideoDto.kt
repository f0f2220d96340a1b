package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * streams is the only non-nullable field, so no streams means an empty list; every other field may
 * be null.
 */
data class VideoDto(
    @field:b_2("streams") val streams: List<VideoStreamDto>,
    @field:b_2("title") val title: String?,
    @field:b_2("caption") val caption: String?,
    @field:b_2("author") val author: String?,
    @field:b_2("agency") val agency: String?,
    @field:b_2("videoId") val videoId: String?,
    @field:b_2("isLive") val isLive: Boolean?,
    @field:b_2("accountNameId") val accountNameId: String?,
    @field:b_2("still") val still: ImageWithSizeDto?,
    @field:b_2("source") val source: VideoSourceDto?,
    @field:b_2("additionalProperties") val additionalProperties: Map<String, String>?,
)
