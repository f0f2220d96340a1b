/*
 * Holds the URL items under JSON key "url"; consumers read the first item's video URL.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Asset(
    @SerializedName("url") var urlItems: ArrayList<UrlItem> = ArrayList(),
)
