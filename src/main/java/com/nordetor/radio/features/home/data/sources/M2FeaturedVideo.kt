/*
 * Maps one featured video from JSON through Gson. Every field defaults to an empty string, not
 * null.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class M2FeaturedVideo(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("youtubeUrl")
    val youtubeUrl: String = ""
)
