/*
 * Holds the optional "format" value that Gson reads from JSON.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class AdditionalProperties(
    @SerializedName("format")
    val format: String?
)
