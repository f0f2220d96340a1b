/*
 * Gson-mapped video entry holding a still image URL, a name exposed as videoTitle, and a list of
 * assets.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var with a default, so the class can be built with no arguments and filled
 * in afterwards.
 */
data class Data(

    @SerializedName("url_video_still")
    var urlVideoStill: String? = "",

    @SerializedName("name")
    var videoTitle: String? = "",

    @SerializedName("asset")
    var asset: ArrayList<Asset> = ArrayList()
)
