package app.usecase

import app.content.model.ErrorDataEntity
import app.content.model.RelatedNewsEntity
import app.currentprogram.NewsDetailViewEntity
import app.currentprogram.RelatedNewsViewEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.news.RelatedNewsRepository
import app.news.fetchRelatedNews
import app.remote.ResponseHolder

/**
 * Loads the news related to one news item (leaving that item out) and hands them to the listener
 * as the "more news" row of the news detail list.
 */
class LoginUseCase(val repository: RelatedNewsRepository) :
    ResultHolder<NewsDetailViewEntity>(), ResponseHolder.Callback<List<RelatedNewsEntity>> {

    init {
        repository.setCallback(this)
    }

    suspend fun relatedNews(token: String, relatedId: String, excludedNewsId: String) {
        repository.requestHelper.execute { fetchRelatedNews(repository, token, relatedId, excludedNewsId) }
    }

    override fun onValue(data: List<RelatedNewsEntity>) {
        val related = data.map { RelatedNewsViewEntity(it.id, it.newsId, it.image, it.title, it.productId) }
        listener?.onValue(NewsDetailViewEntity(type = "more_type", relatedNews = related))
    }

    override fun onError(error: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(error))
    }
}
