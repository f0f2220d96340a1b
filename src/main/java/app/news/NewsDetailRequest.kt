/*
 * Registering as the repository's callback in init is what lets its answers reach onValue and
 * onError. newsDetail hands the token and article id to fetchNewsDetail through the repository's
 * request helper. onValue turns the article into rows in a fixed order, and both outcomes go to
 * the ResultHolder's listener.
 */
package app.news

import app.content.model.ErrorDataEntity
import app.currentprogram.NewsDetailViewEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import com.nordetor.radio.data.entities.NewsDetailEntity

/**
 * Loads one article and hands it on as the detail screen's rows: the header, one row per content
 * block and, when the article asks for it, the link to its web page.
 */
class NewsDetailRequest(val repository: NewsDetailRepository) : ResultHolder<List<NewsDetailViewEntity>>(),
    ResponseHolder.Callback<NewsDetailEntity> {

    init {
        repository.setCallback(this)
    }

    suspend fun newsDetail(token: String, newsId: String) =
        repository.requestHelper.execute { fetchNewsDetail(repository, token, newsId) }

    override fun onValue(data: NewsDetailEntity) {
        val header = data.header
        // The header row always comes first and also carries the article's web URL. For example,
        // an article with 3 content blocks and seeOnTheWebsite true gives 5 rows: the header, the
        // 3 blocks and "web_content".
        val rows = mutableListOf(
            NewsDetailViewEntity(
                id = data.newsId, headerImage = header.image.url, headerVideo = header.video.url,
                headerVideoType = header.video.type, headerCaption = header.image.caption, headerTitle = header.title,
                headerSubTitle = header.subTitle, headerAuthor = header.author, headerDate = header.date,
                readTime = header.readTime, location = header.location, type = "header", urlWebSite = data.url
            )
        )
        // mapTo appends to rows, so the blocks follow the header in the article's order and keep
        // their own type values.
        data.content.mapTo(rows) { NewsDetailViewEntity(id = data.newsId, type = it.type, text = it.text) }
        if (data.seeOnTheWebsite) rows.add(NewsDetailViewEntity(id = data.newsId, type = "web_content", urlWebSite = data.url))
        // The ids are stamped only after every row is built, so the header, block and web rows all
        // carry the same product and related ids.
        rows.forEach {
            it.productId = data.productId
            it.relatedId = data.relatedId
            it.relatedName = data.relatedName
        }
        // With no listener set, the rows are dropped.
        listener?.onValue(rows)
    }

    override fun onError(error: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(error))
    }
}
