/*
 * Retrofit interface for two suspending GET endpoints that return the raw Response, so callers can
 * check the status and error body themselves.
 */
package app.news

import app.content.model.RelatedNewsEntity
import com.nordetor.radio.data.entities.NewsDetailEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface NewsService {
  @GET("news-details")
  suspend fun getNewsDetail(
    @Header("Authorization") auth: String,
    @Header("Accept") accept: String,
    @Query("newsId") newsId: String,
    @Query("productId") productId: String
  ): Response<NewsDetailEntity>

  /**
   * Like news-details, this needs Authorization and Accept headers and a productId, and it also
   * takes the id of a news item to leave out of the returned list.
   */
  @GET("news-summary")
  suspend fun getNewsSummary(
    @Header("Authorization") auth: String,
    @Header("Accept") accept: String,
    @Query("id") id: String,
    @Query("productId") productId: String,
    @Query("newsIdToExclude") newsIdToExclude: String
  ): Response<List<RelatedNewsEntity>>
}
