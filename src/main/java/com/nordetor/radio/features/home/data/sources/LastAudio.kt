package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Every field has a default, so no-argument construction works. images starts as an empty list
 * rather than null, so it can be iterated without a null check.
 */
data class LastAudio(
    @b_2("id")
    var id: String? = null,
    @b_2("idref")
    var idref: String? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("description")
    var description: String? = null,
    @b_2("podcastId")
    var podcastId: String? = null,
    @b_2("length")
    var length: Int? = null,
    @b_2("size")
    var size: Int? = null,
    @b_2("chapter")
    var chapter: String? = null,
    @b_2("season")
    var season: String? = null,
    @b_2("images")
    var images: ArrayList<Images> = ArrayList<Images>(),
    @b_2("publicationDateStart")
    var publicationDateStart: String? = null,
    @b_2("createdAt")
    var createdAt: String? = null,
    @b_2("url")
    var url: String? = null,
    @b_2("addFreeUrl")
    var addFreeUrl: String? = null
)
