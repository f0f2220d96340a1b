/*
 * Gson model of an author tag: a display name plus optional social links and image tags, reusing
 * the shared DTOs.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class TagAuthorTagsDto(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("socialLinks") val socialLinks: SocialLinksTagsDto?,
    @field:SerializedName("image") val image: ImageTagsDto?,
)
