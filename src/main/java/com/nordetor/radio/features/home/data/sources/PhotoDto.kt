/*
 * Pairs an optional image type string with an optional nested ImageDto, both parsed by Gson.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class PhotoDto(
    @SerializedName("imageType")
    val imageType: String? = null,
    @SerializedName("image")
    val image: ImageDto? = null
)
