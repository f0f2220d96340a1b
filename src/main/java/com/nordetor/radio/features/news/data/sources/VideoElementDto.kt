/*
 * Gson-mapped content element holding one video, with a required primary flag and an optional
 * active flag.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.annotations.SerializedName

data class VideoElementDto(
    @SerializedName("video") val video: VideoDto,
    @SerializedName("primary") override val primary: Boolean,
    @SerializedName("active") override val active: Boolean? = null
) : ContentElementDto
