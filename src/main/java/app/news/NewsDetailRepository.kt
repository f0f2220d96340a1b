/*
 * Receives SafeApiCaller results for a news detail request and relays each value or error to the
 * callback inherited from ResponseHolder; results are dropped while that callback is null.
 */
package app.news

import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import com.nordetor.radio.data.entities.NewsDetailEntity

class NewsDetailRepository(val newsDetailService : NewsService) : ResponseHolder<NewsDetailEntity>(), SafeApiCaller.Callback<NewsDetailEntity> {
  /**
   * Built with this, so results come back through onValue and onError below.
   */
  val requestHelper = SafeApiCaller<NewsDetailEntity>(this)

  override fun onValue(data: NewsDetailEntity) {
    val value = data as NewsDetailEntity
    callback?.onValue(value)
  }

  override fun onError(data: ErrorDataEntity) {
    callback?.onError(data)
  }
}
