package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * tagAuthor is non-null here, and the tags mapping reads its name with no null check.
 */
data class AuthorTagsDto(
    @SerializedName("tagAuthor")
    val tagAuthor: TagAuthorTagsDto
)
