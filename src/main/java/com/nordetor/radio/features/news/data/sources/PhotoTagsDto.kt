/*
 * Gson wrapper that nests a photo's image tags under the JSON key image.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class PhotoTagsDto(
    @field:SerializedName("image") val image: ImageTagsDto,
)
