/*
 * Carries one transcription's identifiers and its optional full text and subtitle forms, mapped
 * from JSON by Gson.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class TranscriptionUrlDto(
    @field:SerializedName("@type")
    val type: String,

    @field:SerializedName("@id")
    val id: String,

    @SerializedName("fullText")
    val fullText: String?,

    @SerializedName("vtt")
    val vtt: String?,

    @SerializedName("srt")
    val srt: String?,

    @SerializedName("all")
    val all: String?,
)
