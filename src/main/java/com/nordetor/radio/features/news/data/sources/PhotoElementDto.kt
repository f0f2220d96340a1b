/*
 * Gson model of a photo content element, overriding the primary and active flags declared by
 * ContentElementDto.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * primary is a primitive Boolean, so if its key is absent from the JSON it reads as false, while
 * active stays null.
 */
data class PhotoElementDto(
    @field:SerializedName("photo") val photo: PhotoTagsDto?,
    @field:SerializedName("primary") override val primary: Boolean,
    @field:SerializedName("active") override val active: Boolean? = null,
) : ContentElementDto
