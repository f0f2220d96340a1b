/*
 * Gson maps each element of the cross-podcast list returned by getPoscastParentIdData onto this
 * lastAudio holder.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class HomeCrossPodcastResponse(
    @SerializedName("lastAudio")var lastAudio: LastAudio
)
