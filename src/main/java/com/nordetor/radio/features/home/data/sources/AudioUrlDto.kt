/*
 * Gson-mapped JSON object identified by its "@type" and "@id" keys, carrying an audio URL and a
 * tfpUrl.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class AudioUrlDto (
    @SerializedName("@type")
    val type: String,
    @SerializedName("@id")
    val id: String,
    @SerializedName("audioUrl")
    val audioUrl: String,
    @SerializedName("tfpUrl")
    val tfpUrl: String,
)
