/*
 * Both fields default to empty strings, which Gson keeps for absent keys.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("type") val type: String? = "",
    @SerializedName("url") val url: String? = "",
)
