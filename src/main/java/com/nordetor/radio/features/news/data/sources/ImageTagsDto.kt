package com.nordetor.radio.features.news.data.sources

import Ha.b_2
import focal.FocalPoint

/**
 * uri is non-null here, while focal may be null.
 */
data class ImageTagsDto(
    @b_2("uri")
    val uri: String,
    @b_2("focalPoint")
    val focal: FocalPoint?
)
