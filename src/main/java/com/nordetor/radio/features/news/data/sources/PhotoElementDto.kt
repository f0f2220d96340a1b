package com.nordetor.radio.features.news.data.sources

import Ha.b_2

/**
 * photo may be null; only active has a default, null when omitted.
 */
data class PhotoElementDto(
    @field:b_2("photo") val photo: PhotoTagsDto?,
    @field:b_2("primary") override val primary: Boolean,
    @field:b_2("active") override val active: Boolean? = null,
) : ContentElementDto
