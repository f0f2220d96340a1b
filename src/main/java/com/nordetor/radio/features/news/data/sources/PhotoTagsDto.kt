package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * image is its only field and cannot be null, so it is always required.
 */
data class PhotoTagsDto(
    @field:b_2("image") val image: ImageTagsDto,
)
