/*
 * Mutable type and url pair, and both stay null when absent from JSON.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("type") var type: String? = null,
    @SerializedName("url") var url: String? = null
)
