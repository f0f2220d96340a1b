/*
 * Drives a news detail screen by chaining callback-based requests and publishing NewsViewState
 * values. A non-empty token from authToken starts the detail request with newsUrl. Its result
 * fills newsComponents and requests related news. Whether that request succeeds or fails, the
 * advertising fetch runs next, and its result inserts ad cards before the list is published as
 * NewsDetail. Web view results and openWebView publish one shared WebviewNewType instead, detail
 * and token errors fall back to the web page or idle, and onCleared unhooks every listener and
 * callback.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news

import analytics2.AnalyticsTracker
import app.auth.AuthTokenCallback
import app.currentprogram.NewsDetailViewEntity
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.entity.SectionRouteBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ProgramCallback
import app.feed.ResultHolder
import app.feed.SingleItemCallback
import app.items.ComponentEntity
import app.news.NewsDetailRequest
import app.news.RelatedNewsRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TypeNewsDetailViewModel(
    private val getTypeWebView: ProgramCallback,
    val getSharedPreferences: PreferencesManager,
    val authToken: AuthTokenCallback,
    private val getNewsDetail: NewsDetailRequest,
    private val getRelatedNews: RelatedNewsRequest,
    private val getNewsAdvertising: SingleItemCallback,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<NewsViewState, NewsNavigationEvent>(
    analyticsManager = analyticsManager
) {

    /**
     * Holds the most recently launched request; the detail launch and the related launch each
     * overwrite it.
     */
    var loadJob: Job? = null

    private val webViewItems = arrayListOf<ComponentEntity.NewEntity>()
    /**
     * Cleared on each new detail result, then extended by the related item and ad cards before it
     * is published.
     */
    private val newsComponents = arrayListOf<NewsDetailViewEntity>()
    /**
     * Taken from the first detail item and stamped onto the related item when it arrives.
     */
    private var relatedName = ""
    /**
     * Must be set before the token arrives, because both the detail request and the https fallback
     * read it.
     */
    var newsUrl = ""
    /**
     * Holds the token, which is reused as the first argument of the related news request.
     */
    private  var newsId = ""

    /**
     * Reuses the current state if it already has this type, otherwise creates a new one; that same
     * instance is then mutated and reassigned on every publish.
     */
    private val webViewState: NewsViewState.WebviewNewType by lazy {
        (state.value as? NewsViewState.WebviewNewType) ?: NewsViewState.WebviewNewType(arrayListOf(), "")
    }

    private val newsDetailState: NewsViewState.NewsDetail by lazy {
        (state.value as? NewsViewState.NewsDetail) ?: NewsViewState.NewsDetail()
    }

    private val idleState: NewsViewState.IdleState by lazy {
        (state.value as? NewsViewState.IdleState) ?: NewsViewState.IdleState
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    init {

        getTypeWebView.listener = object : ResultHolder.ResultListener<LiveComponentsBusinessEntity> {
            override fun onValue(data: LiveComponentsBusinessEntity) {
                // Items accumulate across results; each value tracks only the links of the entity
                // it adds.
                webViewItems.add(ComponentEntity.NewEntity.build(data))

                webViewItems.last().let { entity ->
                    entity.listItems.forEach {
                        analyticsManager.trackExternalLink(it.urlWebView)
                    }
                }
                webViewState.run {
                    this.webViewNew = webViewItems
                    state.value = webViewState
                }
            }

            override fun onError(data: ErrorBusinessEntity) {
            }
        }

        getNewsAdvertising.listener = object : ResultHolder.ResultListener<SectionRouteBusinessEntity> {
            override fun onValue(data: SectionRouteBusinessEntity) {
                // Ad slots are only inserted at positions already present in the list
                for (adUnitIndexInState in data.news) {
                    // Positions are checked against the growing list: with 3 components and ads at
                    // 1 then 3, the first insert raises the size to 4, so position 3 is also
                    // accepted.
                    if(adUnitIndexInState.position < newsComponents.size) {
                        val adCard = NewsDetailViewEntity(
                            type = "ads_type",
                            adUnit = adUnitIndexInState.adunit,
                            adType = adUnitIndexInState.type,
                            size = adUnitIndexInState.size
                        )
                        newsComponents.add(adUnitIndexInState.position, adCard)
                    }
                }
                newsDetailState.run {
                    this.componentList = newsComponents
                    state.value = newsDetailState
                }
            }

            override fun onError(data: ErrorBusinessEntity) {
                // The list is still published without ads, so a failed ad fetch does not hold back
                // the detail.
                newsDetailState.run {
                    this.componentList = newsComponents
                    state.value = newsDetailState
                }
            }
        }

        authToken.listener = object : ResultHolder.ResultListener<String> {
            override fun onValue(data: String) {
                // An empty token starts nothing and leaves the state unchanged.
                if (data != "") {
                    newsId = data
                    loadJob =
                        launch {
                            getNewsDetail.newsDetail(data, newsUrl)
                        }
                }
            }

            override fun onError(data: ErrorBusinessEntity) {
                state.value = idleState
            }

        }

        getNewsDetail.listener = object : ResultHolder.ResultListener<List<NewsDetailViewEntity>> {
            override fun onValue(data: List<NewsDetailViewEntity>) {
                newsComponents.clear()
                // The related name and both ids for the related request come from the first item
                // of the result.
                relatedName = data[0].relatedName

                for (list in data) {
                    newsComponents.add(list)
                }

                loadJob =
                    launch {
                        getRelatedNews.relatedNews(
                            newsId,
                            data[0].relatedId, data[0].id
                        )
                    }
            }

            override fun onError(data: ErrorBusinessEntity) {
                // Falls back to the web version of the news when a secure URL is known
                if (newsUrl != "" && newsUrl.startsWith("https://")) {
                    openWebView(newsUrl)
                } else {
                    state.value = idleState
                }
            }
        }

        getRelatedNews.listener = object : ResultHolder.ResultListener<NewsDetailViewEntity> {
            override fun onValue(data: NewsDetailViewEntity) {
                data.relatedName = relatedName
                newsComponents.add(data)
                // The ad fetch runs on both success and error, so the detail is published only
                // after this step.
                getNewsAdvertising.repository.worker.fetch(false)
            }

            override fun onError(data: ErrorBusinessEntity) {
                getNewsAdvertising.repository.worker.fetch(false)
            }
        }
    }

    /**
     * Because the shared web view state is reused, any accumulated webViewNew entries stay in the
     * published value alongside the new URL.
     */
    fun openWebView(urlWebView: String) {
        webViewState.run {
            this.urlWebView = urlWebView
            state.value = webViewState
        }
        analyticsManager.trackExternalLink(urlWebView)
    }

    /**
     * Clears every listener and repository callback this class set or used, and stops the ad
     * worker.
     */
    override fun onCleared() {
        super.onCleared()
        authToken.listener = null
        authToken.detach()
        getTypeWebView.listener = null
        getTypeWebView.repository.setCallback(null)
        getNewsAdvertising.listener = null
        getNewsAdvertising.repository.setCallback(null)
        getNewsAdvertising.repository.worker.stop()
        getNewsDetail.listener = null
        getNewsDetail.repository.setCallback(null)
        getRelatedNews.listener = null
        getRelatedNews.repository.setCallback(null)
    }
}
