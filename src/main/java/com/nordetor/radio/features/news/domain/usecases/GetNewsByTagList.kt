/*
 * Use case forwarding tags and site to NewsRepository.getNewsByTagList; this invoke has no tags
 * default, so callers always pass one.
 */
package com.nordetor.radio.features.news.domain.usecases

import com.nordetor.radio.features.news.domain.models.SingleNew
import com.nordetor.radio.features.news.domain.repositories.NewsRepository

class GetNewsByTagList(private val newsRepository: NewsRepository) {
    suspend operator fun invoke(tags:List<String>,site:String) : Result<List<SingleNew>>
    = newsRepository.getNewsByTagList(tags,site)
}
