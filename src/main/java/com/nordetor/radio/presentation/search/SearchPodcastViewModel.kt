/*
 * Podcast counterpart of the music search flow: each non-empty query from the podcast keyword sink
 * stores its text, clears collected results, sets page 1 and requests a token. A non-empty token
 * starts a station search against one fixed audio platform. resultCallback appends non-empty
 * batches to searchResults and republishes one shared PodcastContent object, also recording the
 * login state and the stored country's register flag.
 */
package com.nordetor.radio.presentation.search

import app.auth.AuthTokenCallback
import app.currentprogram.SearchItemViewEntity
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.search.navigation.QueryListener
import app.search.navigation.SearchContent
import app.search.navigation.SearchKeywordCallback
import app.station.list.StationListCallback
import analytics2.AnalyticsTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchPodcastViewModel(
    val searchManager: SearchKeywordCallback,
    analyticsManager: AnalyticsTracker,
    val authToken: AuthTokenCallback,
    val search: StationListCallback,
    val sharedPreferences: PreferencesManager,
) : BaseViewModel<SearchPodcastState, SearchContent>(analyticsManager), QueryListener {

    private var searchJob: Job? = null
    var searchField = ""
    private var page = 0

    override fun onCleared() {
        super.onCleared()
        authToken.listener = null
        authToken.detach()
        search.listener = null
        search.repository.callback = null
        // Mirrors the addSynchronized call in init.
        searchManager.podcastKeywordSink.removeSynchronized(this)
    }

    val tokenCallback = object : ResultHolder.ResultListener<String> {
        override fun onError(data: ErrorBusinessEntity) {
            state4.loading = true
            state.value = state4
        }

        override fun onValue(data: String) {
            val token = data
            // An empty token ends the flow without touching the state.
            if (token != "") {
                val platform = "m2_los40_audio"
                val country = sharedPreferences.getCountry()?.id
                searchJob = launch {
                    search.loadStations(
                        token,
                        platform,
                        searchField,
                        country!!.toInt(),
                        page
                    )
                }
            }
        }
    }

    /**
     * Captured once; both callbacks mutate and reassign this instance, so the state object stays
     * the same across updates.
     */
    private val state4 by lazy {
        state.value as? SearchPodcastState.PodcastContent ?: SearchPodcastState.PodcastContent()
    }

    val resultCallback = object : ResultHolder.ResultListener<List<SearchItemViewEntity>> {
        override fun onError(data: ErrorBusinessEntity) {
            // On failure loading is set to true and the previous list is kept.
            state4.loading = true
            state.value = state4
        }

        override fun onValue(data: List<SearchItemViewEntity>) {
            val result = data
            if (result.isNotEmpty()) {
                searchResults.addAll(result)

                // Shares the live searchResults list, so each later page appended shows in this
                // state.
                state4.searchPodcastList = searchResults
                state4.subscribed = sharedPreferences.isLogged()
                // Read again on each non-empty batch, so a country change between pages is
                // reflected.
                state4.registered = sharedPreferences.getCountry()!!.register
                state4.loading = false
            }
            state.value = state4
        }
    }

    val searchResults: MutableList<SearchItemViewEntity> = mutableListOf()

    init {
        searchManager.podcastKeywordSink.addSynchronized(this)
    }

    override fun onQueryChanged(field: String) {
        // Empty text is ignored, keeping the previous results.
        if (field != "") {
            searchField = field
            searchJob?.cancel()
            searchResults.clear()
            callSearchService(1)
        }
    }

    fun callSearchService(i: Int) {
        page = i
        // Only requests a token; tokenCallback reads searchField and page when the token arrives.
        searchJob = launch {
            authToken.fetchToken()
        }
    }

    override fun isScreenTrackingEnabled() = false
}
