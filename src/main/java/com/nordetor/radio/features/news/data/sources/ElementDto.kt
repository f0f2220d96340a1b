package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Section mapping takes the first element whose elementType is "elementPhoto" as the image.
 */
data class ElementDto(
    @SerializedName("align")
    val align: String?,
    @SerializedName("elementType")
    val elementType: String?,
    @SerializedName("photo")
    val photo: PhotoDto?
)
