/*
 * Requests the summary list for newsId, passing excludedId as newsIdToExclude, with a "bearer
 * "-prefixed token and productId fixed at "2".
 */
package app.news

import app.content.model.RelatedNewsEntity
import retrofit2.Response

suspend fun fetchRelatedNews(
  self: RelatedNewsRepository,
  bearerToken: String,
  newsId: String,
  excludedId: String
): Response<List<RelatedNewsEntity>> =
  self.newsDetailService.getNewsSummary("bearer $bearerToken", "application/json", newsId, "2", excludedId)
