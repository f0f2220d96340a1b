/*
 * Keeps the typed search query as screen state. On creation it subscribes to the watch keyword
 * sink and sets the analytics section. Each non-empty query updates one cached Content and
 * republishes it, and onCleared unsubscribes.
 */
package com.nordetor.radio.presentation.search

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.search.navigation.QueryListener
import app.search.navigation.SearchKeywordCallback

class SearchQueryViewModel(val searchManager: SearchKeywordCallback, analyticsManager: AnalyticsTracker)
    : BaseViewModel<SearchQueryState, SearchState2>(analyticsManager), QueryListener {

    /**
     * Resolved on first access from the current state, or a fresh Content if there is none, and
     * reused for every later update.
     */
    private val stateLazy: SearchQueryState.Content by lazy {
        state.value as? SearchQueryState.Content ?: SearchQueryState.Content()
    }

    init {
        searchManager.watchKeywordSink.addSynchronized(this)
        analyticsManager.section = "Buscar"
    }

    override fun onQueryChanged(field: String) {
        if (field != "") {
            stateLazy.apply {
                this.field = field
            }
            state.value = stateLazy
        }
    }

    override fun onCleared() {
        super.onCleared()
        searchManager.watchKeywordSink.removeSynchronized(this)
    }

    override fun isScreenTrackingEnabled() = false

}
