/*
 * Relays SafeApiCaller results for the related-news list to the callback inherited from
 * ResponseHolder; nothing is delivered while that callback is null.
 */
package app.news

import app.content.model.ErrorDataEntity
import app.content.model.RelatedNewsEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class RelatedNewsRepository(val newsDetailService : NewsService) : ResponseHolder<List<RelatedNewsEntity>>(), SafeApiCaller.Callback<List<RelatedNewsEntity>> {
  /**
   * Passing this makes this repository the receiver of the caller's onValue and onError.
   */
  val requestHelper = SafeApiCaller<List<RelatedNewsEntity>>(this)

  override fun onValue(data: List<RelatedNewsEntity>) {
    val value = data as List<RelatedNewsEntity>
    callback?.onValue(value)
  }

  override fun onError(data: ErrorDataEntity) {
    callback?.onError(data)
  }
}
