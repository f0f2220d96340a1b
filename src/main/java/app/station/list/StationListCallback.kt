/*
 * Runs a paged station search and passes its outcome to this holder's listener. Construction makes
 * it the adapter's callback. loadStations runs a SearchRequestCoroutine through the adapter's
 * resultHelper. The response comes back through onValue or onError as view or business entities.
 * Results are dropped while no listener is set.
 */
package app.station.list

import app.content.model.ErrorDataEntity
import app.currentprogram.SearchItemViewEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import app.search.SearchEntity
import app.search.data.SearchRequestCoroutine
import app.search.data.SearchResultCallbackAdapter

class StationListCallback(val repository: SearchResultCallbackAdapter) :
    ResultHolder<List<SearchItemViewEntity>>(), ResponseHolder.Callback<SearchEntity> {

    init {
        repository.callback = this
    }

    suspend fun loadStations(
        token: String,
        type: String,
        search: String,
        country: Int,
        page: Int,
        itemsPerPage: Int = 10
    ) {
        val request = SearchRequestCoroutine(repository, token, type, search, country, page, itemsPerPage)
        repository.resultHelper.execute { request() }
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: SearchEntity) {
        listener?.onValue(SearchItemViewEntity.build(data.items))
    }
}
