/*
 * Use case that forwards a section id and site to NewsRepository.getNewsBySection, returning its
 * Result of SingleNew items unchanged.
 */
package com.nordetor.radio.features.news.domain.usecases

import com.nordetor.radio.features.news.domain.models.SingleNew
import com.nordetor.radio.features.news.domain.repositories.NewsRepository

class GetNewsBySection(private val newsRepository: NewsRepository) {
    suspend operator fun invoke(sectionId:String, site:String): Result<List<SingleNew>>
    = newsRepository.getNewsBySection(sectionId,site)
}
