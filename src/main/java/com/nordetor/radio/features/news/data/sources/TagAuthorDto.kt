/*
 * Gson model of an author reference holding a uri string and a display name, both nullable.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class TagAuthorDto(
    @field:SerializedName("uri") val uri: String?,
    @field:SerializedName("name") val name: String?,
)
