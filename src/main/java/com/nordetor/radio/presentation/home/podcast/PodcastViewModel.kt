/*
 * Loads the components of the programs page, exposes them as state, and turns taps into navigation
 * transitions. At construction it registers a result listener and then starts a request for the
 * country's programs path. Each result maps every entity's type to a ComponentEntity and is
 * published as one reused PodcastComponent.Init. Loading travels as PodcastLoading transitions:
 * shown when the request starts, and hidden on any result or error. navigateTo and the fragment's
 * onShowSelected reuse the single navigationEvent and videoEvent objects, and onCleared detaches
 * the listener and stops the request.
 */
package com.nordetor.radio.presentation.home.podcast

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.items.AudioListItem
import app.items.ComponentEntity
import kotlinx.coroutines.launch
import app.media2.PlayerController
import app.remote.RequestHandler
import app.feed.ReorderedSectionsCallback
import app.feed.ResultHolder
import app.feed.PreferencesManager

class PodcastViewModel (
    private val getPodcastComponents: ReorderedSectionsCallback,
    val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker,
    val player: PlayerController
) : BaseViewModel<PodcastComponent, PodcastState>(analyticsManager) {

    /**
     * Starts false, turns true after the first trackScreen call, and never goes back.
     */
    private var trackingEnabled = false

    /**
     * Taken on first use, inside the first result: an existing Init state is reused, or else a new
     * one is made. Every later result updates and republishes this same object.
     */
    private val loadingState: PodcastComponent.Init by lazy {
        state.value as? PodcastComponent.Init ?: PodcastComponent.Init()
    }

    /**
     * One list shared with the published state, so the fragment receives this same instance; each
     * result clears it before refilling.
     */
    val components: ArrayList<ComponentEntity> = ArrayList()

    /**
     * Captured once from the transition current at first access, then mutated and republished by
     * every navigateTo call.
     */
    val navigationEvent: PodcastState.PodcastContent by lazy {
        transitions.value as? PodcastState.PodcastContent ?: PodcastState.PodcastContent()
    }

    val videoEvent: PodcastState.PodcastFailure by lazy {
        transitions.value as? PodcastState.PodcastFailure ?: PodcastState.PodcastFailure()
    }

    init {
        getPodcastComponents.listener = object : ResultHolder.ResultListener<List<LiveComponentsBusinessEntity>> {
            // Loading is hidden before mapping, so it also hides for empty data. An empty result
            // still clears the list and publishes an Init with no components.
            override fun onValue(data: List<LiveComponentsBusinessEntity>) = data.isEmpty().let { empty ->
                transitions.value = PodcastState.PodcastLoading(false)

                components.clear()

                if (!empty) {
                    // Both types ending in los40 build LosCuarentaEntity, "playlist" and
                    // "playlistdual" both build PlaylistEntity, and any unlisted type falls back
                    // to PodcastAudioEntity. For example, types [noticias, foo] yield a NewEntity,
                    // then a PodcastAudioEntity.
                    data.forEach { entity ->
                        val component = when (entity.type) {
                            "especial" -> ComponentEntity.SpecialEntity.build(entity)
                            "eventos" -> ComponentEntity.EventEntity.build(entity)
                            "audio" -> ComponentEntity.AudioEntity2.build(entity)
                            "video" -> ComponentEntity.VideoEntity.build(entity)
                            "playlistduallos40" -> ComponentEntity.LosCuarentaEntity.build(entity)
                            "playlistdual" -> ComponentEntity.PlaylistEntity.build(entity)
                            "playlistlos40" -> ComponentEntity.LosCuarentaEntity.build(entity)
                            "playlistvideo" -> ComponentEntity.VideoEntity.build(entity)
                            "playlistpodcast" -> ComponentEntity.PodcastEntity.build(entity)
                            "noticias" -> ComponentEntity.NewEntity.build(entity)
                            "playlist" -> ComponentEntity.PlaylistEntity.build(entity)
                            "publicidad" -> {
                                ComponentEntity.AdvertisingEntity.build(entity)
                            }

                            else -> ComponentEntity.PodcastAudioEntity.build(entity)
                        }

                        components.add(component)
                    }
                }

                loadingState.listComponents = components
                state.value = loadingState
            }

            // An error only hides loading; the current state and list stay as they were.
            override fun onError(data: ErrorBusinessEntity) {
                transitions.value = PodcastState.PodcastLoading(false)
            }

        }

        // Launch the coroutine using the viewModelScope
        viewModelScope.launch {
            // Loading is shown before the request is made.
            transitions.value = PodcastState.PodcastLoading(true)

            // The stored country value prefixes the path, so a stored X requests X/pages/programs.
            val country = getPodcastComponents.sharedPreferences.prefs.getString("countryPosition", "").toString()

            val repository = getPodcastComponents.repository
            // Cancel any pending request before starting a new one
            repository.request?.stop()
            val handler = RequestHandler(repository.ref.child("${country}/pages/programs"), repository)
            // The new handler is stored on the repository, so the next start or onCleared can stop
            // it.
            repository.request = handler
            handler.fetch(false)
        }
    }

    /**
     * Removes the listener and the repository callback and stops the stored request, so no result
     * reaches a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        getPodcastComponents.listener = null
        val repository = getPodcastComponents.repository
        repository.setCallback(null)
        repository.request?.stop()
    }

    override fun trackScreen() {
        super.trackScreen()
        this.trackingEnabled = true
    }

    override fun isScreenTrackingEnabled(): Boolean = trackingEnabled

    /**
     * Saves the screen name as the analytics origin first. section then goes to description and
     * firebaseDestination to title, the fields onTransitionReceived reads back.
     */
    fun navigateTo(section: String, firebaseDestination: String, item: AudioListItem?) {
        val screenName = analyticsManager.screenName
        getSharedPreferences.setOriginAnalytics(screenName)

        navigationEvent.apply {
            this.item = item
            this.title = firebaseDestination
            this.description = section
        }.let { event ->
            transitions.value = event
        }
    }
}
