/*
 * Wraps one video link, read from the JSON key "url".
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

/**
 * When built in code, videoUrl defaults to an empty string.
 */
data class UrlItem(
    @SerializedName("url") var videoUrl: String? = ""
)
