/*
 * Retrofit interface for the suspend search endpoint; it returns the full Response so callers can
 * check the status as well as the body.
 */
package app.search.data

import app.search.SearchEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SearchService {

    /**
     * Relative path resolved against the Retrofit base URL; the page number goes out under the
     * query name _page.
     */
    @GET("search")
    suspend fun search(
        @Header("Authorization") token: String,
        @Query("media") media: String,
        @Query("text") text: String,
        @Query("country") country: Int,
        @Query("_page") pageNum: Int,
        @Query("itemsPerPage") itemsPerPage: Int,
    ): Response<SearchEntity>
}
