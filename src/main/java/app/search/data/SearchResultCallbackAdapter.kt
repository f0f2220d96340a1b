/*
 * Holds the search service and forwards SafeApiCaller results to the callback held by
 * ResponseHolder; if no callback is set, results are dropped.
 */
package app.search.data

import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.search.SearchEntity

class SearchResultCallbackAdapter(
    val searchService: SearchService
) : ResponseHolder<SearchEntity>(), SafeApiCaller.Callback<SearchEntity> {

    override fun onValue(value: SearchEntity) {
        callback?.onValue(value)
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    /**
     * Passes this adapter to SafeApiCaller as its Callback, so results arrive at the overrides
     * above.
     */
    val resultHelper = SafeApiCaller<SearchEntity>(this)
}
