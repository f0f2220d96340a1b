/*
 * Declares the suspending news data contract that the use cases in this package delegate to, with
 * every method wrapping its outcome in a Result.
 */
package com.nordetor.radio.features.news.domain.repositories

import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.news.domain.models.NewsList
import com.nordetor.radio.features.news.domain.models.SingleNew

interface NewsRepository {
    /**
     * Only this method returns a whole NewsList and takes a HeaderContent; tags defaults to an
     * empty list when omitted.
     */
    suspend fun getNews(sectionId:String,tags:List<String> = emptyList(),site:String,headerContent: HeaderContent): Result<NewsList>
    suspend fun getNewsByPage(url:String): Result<List<SingleNew>>
    /**
     * The url is nullable here, unlike getNewsByPage, so implementations have to accept a null
     * url.
     */
    suspend fun getNewsByTag(url:String?): Result<List<SingleNew>>
    suspend fun getNewsBySection(sectionId:String,site:String): Result<List<SingleNew>>
    suspend fun getNewsByTagList(tags:List<String> = emptyList(),site: String) : Result<List<SingleNew>>
}
