/*
 * Gson-mapped headline pair; both fields are nullable, so a missing JSON key leaves null.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class HeadlinesDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?
)
