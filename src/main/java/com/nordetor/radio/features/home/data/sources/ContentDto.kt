package com.nordetor.radio.features.home.data.sources

import Ha.b_2
import image.FocalPoint

/**
 * Only photo, title, url and viewType default to null. Other nullable fields have no default and
 * must be passed explicitly.
 */
data class ContentDto(
    @b_2("elements")
    val elements: List<ContentElementDto>?,
    @b_2("type")
    val type: String,
    @b_2("active")
    val active: Boolean,
    @b_2("subType")
    val subType: String,
    @b_2("headerTitle")
    val headerTitle: String?,
    @b_2("headerActive")
    val headerActive: Boolean,
    @b_2("headerImageUrl")
    val headerImageUrl: String?,
    @b_2("headerUrl")
    val headerUrl: String?,
    @b_2("photo")
    val photo: PhotoDto? = null,
    @b_2("description")
    val description: String?,
    @b_2("additionalProperties")
    val additionalProperties: AdditionalProperties?,
    @b_2("size")
    val size: Int?,
    @b_2("focalPoint")
    val focal: FocalPoint?,
    @b_2("title")
    val title: String? = null,
    @b_2("url")
    val url: String? = null,
    @b_2("viewType")
    val viewType: String? = null,
) {

    /**
     * Returns valor of the first element whose clave equals key, matching case-sensitively. For
     * [("a","1"),("a","2")] and "a" it returns "1". Null when elements is null or nothing matches.
     */
    fun getElementValue(key: String): String? = elements?.firstOrNull { it.clave == key }?.valor
}
