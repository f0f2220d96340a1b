/*
 * Maps the ranking Hydra collection, and every field is nullable, so callers must handle null for
 * any absent key, including the member list.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class HomeRankingResponse(

    @SerializedName("@context") val context: String?,
    @SerializedName("@id") val id: String?,
    @SerializedName("@type") val type: String?,
    @SerializedName("hydra:member") val members: List<RankingLos40Dto>?

)
