/*
 * Runs a music catalogue search for each non-empty query the watch keyword sink delivers. A query
 * stores its text, clears collected results, sets page 1 and asks for an auth token. tokenCallback
 * turns a non-empty token into a station search, and resultCallback appends each non-empty batch
 * and republishes one shared Content object. onCleared drops the listeners and the sink
 * registration made in init.
 */
package com.nordetor.radio.presentation.search

import app.auth.AuthTokenCallback
import app.currentprogram.SearchItemViewEntity
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.media2.PlayerController
import app.search.navigation.QueryListener
import app.search.navigation.SearchKeywordCallback
import app.search.navigation.SearchRoute
import app.station.list.StationListCallback
import analytics2.AnalyticsTracker
import com.nordetor.radio.presentation.players.entities.PlayerMusicPlatformEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchMusicViewModel(
    val searchManager: SearchKeywordCallback,
    analyticsManager: AnalyticsTracker,
    val authToken: AuthTokenCallback,
    val search: StationListCallback,
    val sharedPreferences: PreferencesManager,
    private val player: PlayerController,
) : BaseViewModel<SearchMusicState, SearchRoute>(analyticsManager), QueryListener {

    /**
     * Holds the latest token request or search coroutine so a new query can cancel it.
     */
    private var searchJob: Job? = null
    var searchField = ""
    /**
     * Page sent with the next search; a later page requested through callSearchService appends to
     * searchResults because only onQueryChanged clears them.
     */
    private var page = 0

    val tokenCallback = object : ResultHolder.ResultListener<String> {
        override fun onError(data: ErrorBusinessEntity) {
            state3.loading = true
            state.value = state3
        }

        override fun onValue(data: String) {
            val token = data
            // An empty token skips the search and leaves the state untouched.
            if (token != "") {
                // Only the first platform entry decides: a first entry named Spotify but disabled
                // still yields the apple catalogue.
                val entity: PlayerMusicPlatformEntity = player.musicPlatforms.first()
                // Search the catalogue of the enabled music platform
                val platform = if (entity.name == "Spotify" && entity.isEnabled) "spotify_los40" else "apple_los40"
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
     * Resolved once on first use to the current Content or a new default; both callbacks then
     * mutate and republish this same instance.
     */
    private val state3 by lazy {
        state.value as? SearchMusicState.Content ?: SearchMusicState.Content()
    }

    val resultCallback = object : ResultHolder.ResultListener<List<SearchItemViewEntity>> {
        override fun onError(data: ErrorBusinessEntity) {
            // On failure loading is set to true and the previous list is kept.
            state3.loading = true
            state.value = state3
        }

        override fun onValue(data: List<SearchItemViewEntity>) {
            val result = data
            // An empty batch changes no fields but the state is still republished below.
            if (result.isNotEmpty()) {
                searchResults.addAll(result)

                // Assigns the live searchResults list, not a copy, so later addAll calls show
                // through this state too.
                state3.searchMusicList = searchResults
                state3.subscribed = sharedPreferences.isLogged()
                state3.loading = false
            }
            state.value = state3
        }
    }

    val searchResults: MutableList<SearchItemViewEntity> = mutableListOf()

    init {
        // Undone in onCleared; without it no queries reach onQueryChanged.
        searchManager.watchKeywordSink.addSynchronized(this)
    }

    override fun onCleared() {
        super.onCleared()
        authToken.listener = null
        authToken.detach()
        search.listener = null
        search.repository.callback = null
        searchManager.watchKeywordSink.removeSynchronized(this)
    }

    /**
     * Empty text is ignored, so the previous results and state stay as they were.
     */
    override fun onQueryChanged(field: String) {
        if (field != "") {
            searchField = field
            // Stops the pending token request or search for the old query before its results are
            // discarded.
            searchJob?.cancel()
            searchResults.clear()
            callSearchService(1)
        }
    }

    fun callSearchService(i: Int) {
        page = i
        // Only fetches a token; the search starts from tokenCallback.onValue, which reads
        // searchField and page at that moment.
        searchJob = launch {
            authToken.fetchToken()
        }
    }

    override fun isScreenTrackingEnabled() = false
}
