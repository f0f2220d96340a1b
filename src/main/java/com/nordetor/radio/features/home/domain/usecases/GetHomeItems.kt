package com.nordetor.radio.features.home.domain.usecases

import com.nordetor.radio.features.home.domain.models.HomeContentItem
import com.nordetor.radio.features.live.domain.repositories.HomeRepository
import kotlin.coroutines.cancellation.CancellationException

class GetHomeItems(
    private val homeRepository: HomeRepository
) {
    /**
     * Blank url or productId fails before the repository is called, and any exception it throws,
     * other than cancellation, is returned as a failure rather than rethrown.
     */
    suspend operator fun invoke(url: String, productId: String, site: String?, forceRefresh: Boolean = false): Result<List<HomeContentItem>> {
        return try {
            if (url.isEmpty()) {
                Result.failure(IllegalArgumentException("URL cannot be empty"))
            } else if (productId.isEmpty()) {
                Result.failure(IllegalArgumentException("Radio Station ID cannot be empty"))
            } else {
                Result.success(homeRepository.getHomeContent(url, productId, site.orEmpty(), forceRefresh))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
