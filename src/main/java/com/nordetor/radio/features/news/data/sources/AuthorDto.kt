package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class AuthorDto(
    @SerializedName("signature")
    val signature: String?,
    @SerializedName("tagAuthor")
    val tagAuthor: TagAuthorDto?
)
