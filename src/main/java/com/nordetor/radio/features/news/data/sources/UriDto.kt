package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

/**
 * The "uri" object of a section content; its uri is both the news id and its address.
 */
data class UriDto(@field:SerializedName("uri") val uri: String?)
