/*
 * Immutable video record whose fields all default to empty strings, so it can be built with no
 * arguments.
 */
package com.nordetor.radio.data.videoDetail

import androidx.annotation.Keep

@Keep
data class Video(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val url: String = "",
    val urlVideo: String = ""
)
