/*
 * Wraps the playlist's data array, and a missing key leaves an empty list.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class HomeVideoPlaylistResponse(
    @SerializedName("data") var data: ArrayList<Data> = arrayListOf()
)
