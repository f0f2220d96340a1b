/*
 * Holds the event web view state and fills it from a StationCallback whose listener is set in
 * init. Each delivered entity is built into an EventEntity and appended to a growing list, and its
 * links are sent to analytics. The shared WebviewEventType is then republished through state.
 * onCleared detaches the listener and the callback and stops the fetch handler.
 */
package com.nordetor.radio.presentation.typeslivescomponents.event

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.feed.StationCallback
import app.items.ComponentEntity

class TypeEventDetailViewModel(
    val getTypeWebViewEvent: StationCallback,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<WebViewState, LiveEventState>(analyticsManager) {

    /**
     * Reuses the current state if it is already a WebviewEventType; otherwise it starts with an
     * empty url and list. This is resolved once, so later values of state do not replace this
     * instance.
     */
    val webViewState by lazy {
        state
            .value
            .let { currentState -> if (currentState is WebViewState.WebviewEventType) currentState else null }
            ?: WebViewState.WebviewEventType(
                url = "",
                webViewNew = arrayListOf()
            )
    }

    private val webViewEvents = arrayListOf<ComponentEntity.EventEntity>()

    var currentUrl: String = ""

    init {
        getTypeWebViewEvent.listener = object : ResultHolder.ResultListener<LiveComponentsBusinessEntity> {
            override fun onValue(data: LiveComponentsBusinessEntity) {

                val webViewEventBuild =
                    ComponentEntity.EventEntity.build(data)

                // Entities pile up across calls. Each call tracks the links of the newly
                // received entity only.
                webViewEvents.add(webViewEventBuild)
                for (webWebView in webViewEventBuild.listItems) {
                    analyticsManager.trackExternalLink(webWebView.urlWebView)
                }

                // Assigns the list object itself, so webViewNew and webViewEvents remain the same
                // ArrayList.
                webViewState.webViewNew = webViewEvents
                state.value = webViewState
            }

            override fun onError(data: ErrorBusinessEntity) {
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the listener first means a late result is not delivered to this cleared view
        // model.
        getTypeWebViewEvent.listener = null
        getTypeWebViewEvent.featureFetch.setCallback(null)
        getTypeWebViewEvent.featureFetch.handler?.stop()
    }

}
