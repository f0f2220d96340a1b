/*
 * Use case that passes a url straight to NewsRepository.getNewsByPage; operator invoke lets
 * callers call the instance like a function.
 */
package com.nordetor.radio.features.news.domain.usecases

import com.nordetor.radio.features.news.domain.models.SingleNew
import com.nordetor.radio.features.news.domain.repositories.NewsRepository

class GetNewsByPage(private val newsRepository: NewsRepository) {
    suspend operator fun invoke(url: String): Result<List<SingleNew>>
    = newsRepository.getNewsByPage(url)
}
