/*
 * Use case that forwards section id, tags, site and header content unchanged to
 * NewsRepository.getNews and returns its Result as is.
 */
package com.nordetor.radio.features.news.domain.usecases

import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.news.domain.models.NewsList
import com.nordetor.radio.features.news.domain.repositories.NewsRepository

class GetNews(private val newsRepository: NewsRepository) {
    /**
     * Tags has no default here, so callers must pass a list, even an empty one.
     */
    suspend operator fun invoke(sectionId: String, tags:List<String>, site:String,headerContent: HeaderContent): Result<NewsList>
    = newsRepository.getNews(sectionId,tags,site,headerContent)
}
