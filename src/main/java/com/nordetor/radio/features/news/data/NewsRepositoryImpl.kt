/*
 * getNews chooses one of two list fetches and, only on success, wraps the list with headerContent
 * in a NewsList. The other overrides each call one NewsService endpoint with apiKey and route the
 * mapped list through load.
 */
package com.nordetor.radio.features.news.data

import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.news.data.sources.NewsService
import com.nordetor.radio.features.news.data.sources.toDomain
import com.nordetor.radio.features.news.domain.models.NewsList
import com.nordetor.radio.features.news.domain.models.SingleNew
import com.nordetor.radio.features.news.domain.repositories.NewsRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * [NewsRepository] on [NewsService]: a failed call, or a response the adapters can't map, comes
 * back as a failed Result.
 */
class NewsRepositoryImpl(private val newsService: NewsService) : NewsRepository {

    /**
     * This is sent as the first argument of every NewsService call, so all four endpoints share
     * this one value.
     */
    val apiKey = "YOUR_API_KEY"

    // With tags the news come from the tag search, else from the section.
    override suspend fun getNews(sectionId: String, tags: List<String>, site: String, headerContent: HeaderContent): Result<NewsList> =
        (if (tags.isEmpty()) getNewsBySection(sectionId, site) else getNewsByTagList(tags, site))
            .map { NewsList(news = it, headerContent = headerContent) }

    override suspend fun getNewsByPage(url: String): Result<List<SingleNew>> =
        load { newsService.getNewsByPage(apiKey, url).toDomain() }

    /**
     * A null url fails at once without any service call, so load never runs.
     */
    override suspend fun getNewsByTag(url: String?): Result<List<SingleNew>> =
        if (url == null) Result.failure(Exception("No tag url")) else load { newsService.getNewsByTag(apiKey, url).toDomain() }

    override suspend fun getNewsBySection(sectionId: String, site: String): Result<List<SingleNew>> =
        load { newsService.getNewsBySection(apiKey, sectionId, site).toDomain() }

    /**
     * Tags go as one comma-joined argument, e.g. listOf("pop", "rock") becomes "pop,rock".
     */
    override suspend fun getNewsByTagList(tags: List<String>, site: String): Result<List<SingleNew>> =
        load { newsService.getNewsByTags(apiKey, site, tags.joinToString(",")).toDomain() }

    private inline fun load(call: () -> List<SingleNew>?): Result<List<SingleNew>> =
        try {
            call()?.let { Result.success(it) } ?: Result.failure(Exception("News could not be read"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
