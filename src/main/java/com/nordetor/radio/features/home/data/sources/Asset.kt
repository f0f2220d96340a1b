package com.nordetor.radio.features.home.data.sources

import Ha.b_2

import java.util.ArrayList

/**
 * urlItems defaults to an empty list, so the reels mapper falls back to an empty URL.
 */
data class Asset(
    @b_2("url") var urlItems: ArrayList<UrlItem> = ArrayList(),
)
