/*
 * Publishes the latest non-empty search keyword as a Query state. The view model registers itself
 * with the keyword sink on creation and unregisters when cleared.
 */
package com.nordetor.radio.presentation.search

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.search.navigation.QueryListener
import app.search.navigation.SearchKeywordCallback
import app.search.navigation.SearchTransition

class SearchViewModel(
    private val searchManager: SearchKeywordCallback,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<SearchState, SearchTransition>(analyticsManager), QueryListener {

    override fun isScreenTrackingEnabled() = false

    /**
     * Resolved once, on first use, from the current state or as a new empty Query. Later updates
     * change this same object and post it again.
     */
    private val watchSearchLazy = lazy {
        state.value  as? SearchState.Query ?: SearchState.Query()
    }

    init {
        searchManager.watchKeywordSink.addSynchronized(this)
    }

    override fun onQueryChanged(field: String) {
        if(field != "") {
            watchSearchLazy.value.field = field
            state.postValue(watchSearchLazy.value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        searchManager.watchKeywordSink.removeSynchronized(this)
    }
}
