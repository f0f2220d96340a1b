/*
 * Single-field image reference, and uri stays null when the JSON omits it.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class ImageDto(
    @SerializedName("uri") val uri: String? = null
)
