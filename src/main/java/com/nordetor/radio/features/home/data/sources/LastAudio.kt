/*
 * Holds one audio entry parsed from JSON by Gson, with each property bound to the key of the same
 * name. Because every parameter has a default, Kotlin also emits a no-argument constructor, so
 * keys absent from the JSON keep these defaults.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable and nullable except images, which starts as an empty list.
 */
data class LastAudio(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("idref")
    var idref: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("podcastId")
    var podcastId: String? = null,
    @SerializedName("length")
    var length: Int? = null,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("chapter")
    var chapter: String? = null,
    @SerializedName("season")
    var season: String? = null,
    @SerializedName("images")
    var images: ArrayList<Images> = ArrayList<Images>(),
    @SerializedName("publicationDateStart")
    var publicationDateStart: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("addFreeUrl")
    var addFreeUrl: String? = null
)
