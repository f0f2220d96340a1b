/*
 * Holds one reel video's title, image and URL, empty by default.
 */
package com.nordetor.radio.features.home.domain.models

data class ReelsPlayListItem(
    val videoTitle: String = "",
    val image: String = "",
    val url: String = ""
)
