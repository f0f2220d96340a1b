/*
 * Retrofit interface for the news API; each suspend call sends the key as the x-api-key header and
 * returns a parsed DTO, three as NewsTagsResponse and one as NewsSectionResponse.
 */
package com.nordetor.radio.features.news.data.sources

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NewsService {
    @GET("https://api.radio.example/app/list/los40/site/{site}/section/{sectionId}")
    suspend fun getNewsBySection(
        @Header("x-api-key") key: String,
        @Path("sectionId") sectionId: String,
        @Path("site") site: String
    ): NewsTagsResponse

    @GET
    suspend fun getNewsByPage(
        @Header("x-api-key") key: String,
        @Url url: String
    ): NewsSectionResponse

    @GET
    suspend fun getNewsByTag(
        @Header("x-api-key") key: String,
        @Url url: String
    ): NewsTagsResponse

    /**
     * The tags string goes into the query and is URL-encoded by Retrofit.
     */
    @GET("https://api.radio.example/app/search/assets/los40/site/{site}/tags/")
    suspend fun getNewsByTags(
        @Header("x-api-key") key: String,
        @Path("site") site: String,
        @Query("tags") tags: String
    ): NewsTagsResponse
}
