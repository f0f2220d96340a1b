/*
 * Calls getNewsDetail with a "bearer "-prefixed token, a JSON Accept header and productId fixed at
 * "2".
 */
package app.news

import com.nordetor.radio.data.entities.NewsDetailEntity
import retrofit2.Response

suspend fun fetchNewsDetail(self: NewsDetailRepository, bearerToken: String, newsId: String): Response<NewsDetailEntity> =
  self.newsDetailService.getNewsDetail("bearer $bearerToken", "application/json", newsId, "2")
