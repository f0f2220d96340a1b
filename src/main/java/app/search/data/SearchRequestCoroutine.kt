/*
 * Holds the parameters of one search and, when invoked, runs it through the adapter's
 * SearchService, returning the raw Response.
 */
package app.search.data

import app.search.SearchEntity
import retrofit2.Response

class SearchRequestCoroutine(
    private val repository: SearchResultCallbackAdapter,
    private val token: String,
    private val media: String,
    private val text: String,
    private val country: Int,
    private val page: Int,
    private val itemsPerPage: Int
) {

    /**
     * The token is sent with a "bearer " prefix added here, so callers pass it without one.
     */
    suspend operator fun invoke(): Response<SearchEntity> = repository.searchService.search("bearer $token", media, text, country, page, itemsPerPage)
}
