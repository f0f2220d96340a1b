/*
 * Runs a paged station search driven by the video keyword sink and publishes the accumulated
 * results as SearchReadState. A non-empty query clears the results and starts page 1:
 * callSearchService stores the page and launches a token fetch, getAuthToken turns a non-empty
 * token into a loadStations call with the query, country id and page, and searchResultsCallback
 * appends each batch it is given. Both listeners write errors into the same cached Content.
 * onCleared drops the listeners and the keyword subscription.
 */
package com.nordetor.radio.presentation.search

import analytics2.AnalyticsTracker
import app.auth.AuthTokenCallback
import app.currentprogram.SearchItemViewEntity
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.search.navigation.QueryListener
import app.search.navigation.SearchKeywordCallback
import app.search.navigation.SearchTransition
import app.station.list.StationListCallback

class SearchReadViewModel(private val searchManager: SearchKeywordCallback, analyticsManager: AnalyticsTracker, val authToken: AuthTokenCallback,
                        val search: StationListCallback, private val sharedPreferences: PreferencesManager)
    : BaseViewModel<SearchReadState, SearchTransition>(analyticsManager), QueryListener {

    /**
     * Holds whichever launch ran last, which is either the token fetch or the station load.
     */
    private var searchJob:Job? = null
    private var page = 0
    var query = ""
    /**
     * Accumulates items across pages. Once a batch arrives, the state's list is this same list, so
     * clearing it on a new query also empties what the state holds.
     */
    val results = mutableListOf<SearchItemViewEntity>()

    private val stateLazy: SearchReadState.Content by lazy {
        state.value as? SearchReadState.Content ?: SearchReadState.Content()
    }

    override fun onQueryChanged(field: String) {
        if (field != "") {
            query = field
            // Cancels the most recently stored job before the new search starts.
            searchJob?.cancel()
            results.clear()
            callSearchService(1)
        }
    }

    override fun isScreenTrackingEnabled() = false

    val getAuthToken = object : ResultHolder.ResultListener<String> {
        override fun onError(data: ErrorBusinessEntity) {
            stateLazy.hasError = true
            state.value = stateLazy
        }
        override fun onValue(data: String) {
            // An empty token starts no load and publishes nothing.
            if (data != "") {
                val country = sharedPreferences.getCountry()?.id
                searchJob = launch{
                    search.loadStations(
                            data,
                            "news_los40",
                            query,
                            Integer.parseInt(country!!),
                            page
                    )
                }
            }
        }
    }

    val searchResultsCallback = object : ResultHolder.ResultListener<List<SearchItemViewEntity>> {
        override fun onError(data: ErrorBusinessEntity) {
            stateLazy.hasError = true
            state.value = stateLazy
        }
        override fun onValue(data: List<SearchItemViewEntity>) {
            // An empty batch leaves the list and flags untouched but still republishes the state.
            // For example, if page 2 returns nothing, the page-1 items stay shown.
            if (data.isNotEmpty()) {
                data.forEach {
                    results.add(it)
                }
                stateLazy.searchReadList = results
                stateLazy.apply {
                    isPremium = sharedPreferences.isLogged()
                    hasError = false
                }
            }
            state.value = stateLazy
        }
    }

    init {
        searchManager.videoKeywordSink.addSynchronized(this)
    }

    fun callSearchService(page: Int){
        this.page = page
        searchJob = launch{
            authToken.fetchToken()
        }
    }

    override fun onCleared() {
        super.onCleared()
        authToken.listener = null
        authToken.detach()
        search.listener = null
        search.repository.setCallback(null)
        searchManager.videoKeywordSink.removeSynchronized(this)
    }

}
