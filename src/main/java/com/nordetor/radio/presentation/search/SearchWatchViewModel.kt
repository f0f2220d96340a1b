/*
 * Runs a paged station search driven by the article keyword sink and publishes the accumulated
 * results as SearchWatchState. Each non-empty query resets the result list and calls
 * callSearchService with page 1, which cancels the previous job and launches a token fetch.
 * getAuthToken then launches loadStations with the token, a fixed source string, the query, the
 * country id and the stored page, and searchResultsCallback appends each batch to results.
 * onCleared detaches both callbacks and leaves the keyword sink.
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
import app.station.list.StationListCallback

class SearchWatchViewModel(private val searchManager: SearchKeywordCallback, analyticsManager: AnalyticsTracker,
                           val authToken: AuthTokenCallback, val search: StationListCallback, private val sharedPreferences: PreferencesManager)
    : BaseViewModel<SearchWatchState, SearchResultState>(analyticsManager), QueryListener {

    /**
     * Read from transitions on first access, or a new SearchResultLoaded if there is none, and
     * fixed after that.
     */
    val pageStateLazy: SearchResultState.SearchResultLoaded by lazy {
        transitions.value as? SearchResultState.SearchResultLoaded ?: SearchResultState.SearchResultLoaded()
    }

    private var callJob:Job? = null
    /**
     * Set by callSearchService before the token fetch and read when the token arrives, so
     * loadStations gets the page from the latest call.
     */
    private var page = 0
    var query = ""
    val results = mutableListOf<SearchItemViewEntity>()

    private val stateLazy: SearchWatchState.Content by lazy {
        state.value as? SearchWatchState.Content ?: SearchWatchState.Content()
    }

    override fun onQueryChanged(field: String) {
        if (field != "") {
            query = field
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
            if (data != "") {
                // The country id is a string, parsed to an int for the request.
                val country = sharedPreferences.getCountry()?.id
                callJob = launch{
                    search.loadStations(
                            data,
                            "m2_los40_video",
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
            // An empty batch adds nothing, but the state is still republished, so earlier pages
            // stay visible and hasError is unchanged.
            if (data.isNotEmpty()) {
                data.forEach {
                    results.add(it)
                }
                stateLazy.searchWatchList = results
                stateLazy.apply {
                    isPremium = sharedPreferences.isLogged()
                    hasError = false
                }
            }
            state.value = stateLazy
        }
    }

    init {
        searchManager.articleKeywordSink.addSynchronized(this)
    }

    fun callSearchService(page: Int){
        this.page = page
        // Cancelling here means a quick second query stops the first query's pending token fetch
        // or load.
        callJob?.cancel()
        callJob = launch{
            authToken.fetchToken()
        }
    }

    override fun onCleared() {
        super.onCleared()
        authToken.listener = null
        authToken.detach()
        search.listener = null
        search.repository.setCallback(null)
        searchManager.articleKeywordSink.removeSynchronized(this)
    }
}
