/*
 * Gson-mapped holder for an optional audio URL read from the "audioUrl" key.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class AudioUrl (

    @SerializedName("audioUrl")
    val url: String?
)
