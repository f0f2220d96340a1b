/*
 * Use case that hands a possibly null url to NewsRepository.getNewsByTag and returns the
 * repository's Result unchanged.
 */
package com.nordetor.radio.features.news.domain.usecases

import com.nordetor.radio.features.news.domain.models.SingleNew
import com.nordetor.radio.features.news.domain.repositories.NewsRepository

class GetNewsByTag(private val newsRepository: NewsRepository) {
    suspend operator fun invoke(url: String?): Result<List<SingleNew>>
    = newsRepository.getNewsByTag(url)
}
