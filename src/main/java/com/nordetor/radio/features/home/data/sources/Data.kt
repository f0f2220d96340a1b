package com.nordetor.radio.features.home.data.sources

import Ha.b_2

/**
 * Data() yields empty titles and an empty asset list, but the vars still accept null later.
 */
data class Data(

    @b_2("url_video_still")
    var urlVideoStill: String? = "",

    @b_2("name")
    var videoTitle: String? = "",

    @b_2("asset")
    var asset: ArrayList<Asset> = ArrayList()
)
