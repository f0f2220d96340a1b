/*
 * Gson reads the "hydra:member" array of the featured-video request into this list.
 */
package com.nordetor.radio.features.home.data.sources

import com.google.gson.annotations.SerializedName

data class HomeM2FeaturedVideoResponse(
    @SerializedName("hydra:member")
    val hydraMember: List<M2FeaturedVideo>,
)
