/*
 * Single clave/valor pair stored in a ContentDto's elements list and matched by getElementValue.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class ContentElementDto(
    @SerializedName("clave")
    val clave: String,
    @SerializedName("valor")
    val valor: String

)
