package com.nordetor.radio.features.live.domain.repositories

import com.nordetor.radio.features.home.domain.models.HomeContentItem

/**
 * When callers omit forceRefresh it is false, so a refresh happens only on request.
 */
interface HomeRepository {
    /**
     * Returns data for request [url] with [productId] and [site].
     */
    suspend fun getHomeContent(
        url: String,
        productId: String,
        site: String,
        forceRefresh: Boolean = false
    ): List<HomeContentItem>
}
