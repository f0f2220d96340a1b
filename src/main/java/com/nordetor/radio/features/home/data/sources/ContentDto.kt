/*
 * Gson-mapped content block with header, photo, description, size, focal point and view-type
 * fields, plus an optional list of key/value elements that can be looked up by key.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName
import media.FocalPoint

data class ContentDto(
    @SerializedName("elements")
    val elements: List<ContentElementDto>?,
    @SerializedName("type")
    val type: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("subType")
    val subType: String,
    @SerializedName("headerTitle")
    val headerTitle: String?,
    @SerializedName("headerActive")
    val headerActive: Boolean,
    @SerializedName("headerImageUrl")
    val headerImageUrl: String?,
    @SerializedName("headerUrl")
    val headerUrl: String?,
    @SerializedName("photo")
    val photo: PhotoDto? = null,
    @SerializedName("description")
    val description: String?,
    @SerializedName("additionalProperties")
    val additionalProperties: AdditionalProperties?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("focalPoint")
    val focal: FocalPoint?,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("viewType")
    val viewType: String? = null,
) {

    /**
     * Returns the valor of the first element whose clave equals key exactly. It yields null when
     * elements is null or empty, or when no element matches. With duplicate keys the earliest in
     * list order wins, so elements [(a,1),(a,2)] with key "a" give "1".
     */
    fun getElementValue(key: String): String? = elements?.firstOrNull { it.clave == key }?.valor
}
