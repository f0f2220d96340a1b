/*
 * Immutable audio record whose fields all default to empty text or zero, so it can be built from
 * partial data.
 */
package com.nordetor.radio.features.home.domain.models

/**
 * The nullable podcastId and m2AccountName default to an empty string, but callers may still pass
 * null.
 */
data class AudioByTag(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val length: Int = 0,
    val url: String = "",
    val publicationDateStart: String = "",
    val image: String = "",
    val podcastId: String? = "",
    val m2AccountName: String? = ""
)
