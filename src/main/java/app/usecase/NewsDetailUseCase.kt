package app.usecase

import app.content.model.ErrorDataEntity
import app.currentprogram.NewsDetailViewEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.news.NewsDetailRepository
import app.news.fetchNewsDetail
import app.remote.ResponseHolder
import com.nordetor.radio.data.entities.NewsDetailEntity

/**
 * Loads one news item and hands it to the listener as the rows of the news detail list: the
 * header first (it carries the news id and the related-news keys), then one row per content
 * block, then the web-content row when the news is also to be seen on the website.
 */
class NewsDetailUseCase(val repository: NewsDetailRepository) :
    ResultHolder<List<NewsDetailViewEntity>>(), ResponseHolder.Callback<NewsDetailEntity> {

    init {
        repository.setCallback(this)
    }

    suspend fun newsDetail(token: String, newsId: String) {
        repository.requestHelper.execute { fetchNewsDetail(repository, token, newsId) }
    }

    override fun onValue(data: NewsDetailEntity) {
        val header = data.header
        val rows = arrayListOf(
            NewsDetailViewEntity(
                id = data.newsId,
                headerImage = header.image.url,
                headerVideo = header.video.url,
                headerVideoType = header.video.type,
                headerCaption = header.image.caption,
                headerTitle = header.title,
                headerSubTitle = header.subTitle,
                headerAuthor = header.author,
                headerDate = header.date,
                readTime = header.readTime,
                location = header.location,
                type = "header",
                urlWebSite = data.url,
                productId = data.productId,
                relatedId = data.relatedId,
                relatedName = data.relatedName
            )
        )
        data.content.forEach { rows.add(NewsDetailViewEntity(type = it.type, text = it.text)) }
        if (data.seeOnTheWebsite) {
            rows.add(NewsDetailViewEntity(type = "web_content", urlWebSite = data.url))
        }
        listener?.onValue(rows)
    }

    override fun onError(error: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(error))
    }
}
