/*
 * Keeps the newsletter screen's state. A listener installed at construction turns each
 * ConfigBusinessEntity that getPreferences delivers into a newsletter list. It stores that list in
 * one cached LoadedState and publishes the state again. Clearing the ViewModel detaches that
 * listener and stops the request.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter

import analytics2.AnalyticsTracker
import app.currentprogram.PreferencesProfileViewEntity
import app.entity.ConfigBusinessEntity
import app.entity.ErrorBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.feed.StationCallbackWithSet
import app.ui.newsletter.NewsletterTransition

class LiveViewModel(
    val getPreferences: StationCallbackWithSet,
    analyticsManager: AnalyticsTracker,
) : BaseViewModel<LoginRsState, NewsletterTransition>(analyticsManager) {

    val items = ArrayList<Any>()
    override fun isScreenTrackingEnabled(): Boolean = false
    /**
     * This is resolved once, on first access. It reuses the published state if that is a
     * LoadedState, or else makes an empty one. Every later update changes this same instance.
     */
    private val loadedState by lazy {
        (state.value as? LoginRsState.LoadedState) ?: LoginRsState.LoadedState()
    }

    fun currentLoadedState(): LoginRsState.LoadedState = loadedState

    override fun onCleared() {
        super.onCleared()
        // This removes both callbacks and stops the request, so getPreferences no longer
        // references this ViewModel after clearing.
        with(getPreferences) {
            this.listener = null
            this.repository.setCallback(null)
            this.repository.request.stop()
        }
    }

    init {
        getPreferences.listener = object : ResultHolder.ResultListener<ConfigBusinessEntity> {
            override fun onValue(data: ConfigBusinessEntity) {
                items.clear()
                val profile = PreferencesProfileViewEntity.build(data)
                currentLoadedState().newsletterlist = profile.newsletter
                state.value = currentLoadedState()
            }

            override fun onError(data: ErrorBusinessEntity) {
            }
        }
    }
}
