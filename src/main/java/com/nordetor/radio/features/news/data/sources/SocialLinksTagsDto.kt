/*
 * Gson model of an author's social handles; either key may be absent and then reads as null.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class SocialLinksTagsDto(
    @field:SerializedName("twitter") val twitter: String?,
    @field:SerializedName("instagram") val instagram: String?,
)
