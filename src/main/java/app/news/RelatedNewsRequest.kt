/*
 * Registering as the repository's callback in init lets its answer reach onValue and onError.
 * relatedNews passes the article id and the id to leave out to fetchRelatedNews. The whole list
 * becomes a single row for the listener.
 */
package app.news

import app.content.model.ErrorDataEntity
import app.content.model.RelatedNewsEntity
import app.currentprogram.NewsDetailViewEntity
import app.currentprogram.RelatedNewsViewEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder

/** Loads the news related to an article as the detail screen's "more news" row. */
class RelatedNewsRequest(val repository: RelatedNewsRepository) : ResultHolder<NewsDetailViewEntity>(),
    ResponseHolder.Callback<List<RelatedNewsEntity>> {

    init {
        repository.setCallback(this)
    }

    suspend fun relatedNews(token: String, newsId: String, excludedId: String) =
        repository.requestHelper.execute { fetchRelatedNews(repository, token, newsId, excludedId) }

    /**
     * An empty list still yields one "more_type" row, holding no related news.
     */
    override fun onValue(data: List<RelatedNewsEntity>) {
        listener?.onValue(
            NewsDetailViewEntity(
                type = "more_type",
                relatedNews = data.map { RelatedNewsViewEntity(it.id, it.newsId, it.image, it.title, it.productId) }
            )
        )
    }

    /**
     * Errors reach the listener as business errors built from the data error; with no listener
     * set, they are dropped.
     */
    override fun onError(error: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(error))
    }
}
