/*
 * Loads the sections of one podcast program and publishes them as screen state. The init block
 * first attaches a result listener to the shared SectionedListCallback, then starts a request on
 * its repository keyed by the program's firebaseDestination. That order means the listener is in
 * place before any result arrives. Loading flags go out through transitions, and the built rows go
 * out through state. onCleared detaches the listener and callback and stops the request.
 */
package com.nordetor.radio.presentation.home.podcast.detail

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.favourites.BaseViewModel
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.entity.LiveComponentsItemsBusinessEntity
import app.items.AudioListItem
import app.items.ComponentEntity
import kotlin.jvm.internal.i_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.content.model.ErrorDataEntity
import app.media2.PlayerController
import app.remote.RequestHandler
import app.feed.PreferencesManager
import app.feed.SectionedListCallback
import app.feed.ResultHolder
import org.koin.ext.getFullName

class DetailPodcastViewModel(
    itemProgam: AudioListItem.ItemsPodcastViewEntity,
    private val getListPodcast: SectionedListCallback,
    val getSharedPreferences: PreferencesManager,
    val player: PlayerController,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<DetailPodcastViewState, PodcastDetailState>(analyticsManager) {

    private val itemProgram: AudioListItem.ItemsPodcastViewEntity = itemProgam
    /**
     * Reused across responses and cleared at the start of each onValue; podcastState.podcastList
     * points at this same list instead of a copy.
     */
    private val podcastItems = arrayListOf<ComponentEntity>()

    val uiState by lazy {
        // Read once from transitions; if the current value is not a failure, a fresh default
        // failure is used instead.
        transitions.value as? PodcastDetailState.PodcastDetailFailure ?: PodcastDetailState.PodcastDetailFailure()
    }

    private val podcastState by lazy {
        // Created once, either from the existing Podcast state or as a new default, and then
        // mutated and re-posted on every update.
        state.value as? DetailPodcastViewState.Podcast ?: DetailPodcastViewState.Podcast()
    }

    init {
        viewModelScope.launch(Dispatchers.Main) {}

        getListPodcast.listener = object : ResultHolder.ResultListener<List<LiveComponentsBusinessEntity>> {
            override fun onError(data: ErrorBusinessEntity) {
                // Only the loading flag is cleared; the rows already published stay as they are.
                transitions.value = PodcastDetailState.PodcastDetailLoading(false)
            }

            override fun onValue(data: List<LiveComponentsBusinessEntity>) {
                transitions.value = PodcastDetailState.PodcastDetailLoading(false)
                // A scratch buffer shared by every entry in the response, so it is cleared before
                // each entry uses it.
                val list = arrayListOf<LiveComponentsItemsBusinessEntity>()
                podcastItems.clear()
                data.forEach { programs ->
                    programs.uId = getSharedPreferences.getUserIdNordetor()!!
                    // Only "playlistpodcast" entries produce a row, but the state below is still
                    // posted for every entry.
                    if (programs.type == "playlistpodcast") {
                        list.clear()
                        val builderType = when {
                            // When header is 2, the detail row is built with the entry's items
                            // unfiltered.
                            programs.header == 2 -> ComponentEntity.PodcastDetailEntity.build(
                                programs
                            )
                            // The first item decides the kind of row. For example, with items
                            // [podcast, video, podcast], only the two podcasts are kept and a
                            // detail row is built.
                            programs.items.firstOrNull()?.typeItem == "podcast" -> {
                                val files = programs.items.filter {
                                    it.typeItem == "podcast"
                                }
                                files.forEach { items ->
                                    if (items.typeItem == "podcast") {
                                        list.add(items)
                                    }
                                }
                                // toList copies the buffer, so clearing it for the next entry does
                                // not empty this entry's items.
                                programs.items = list.toList()
                                ComponentEntity.PodcastDetailEntity.build(programs)
                            }
                            else -> {
                                // This branch covers any other first item, such as video or none,
                                // and keeps only "video" items for a VideoEntity row.
                                val files = programs.items.filter {
                                    it.typeItem == "video"
                                }
                                files.forEach { items ->
                                    if (items.typeItem == "video") {
                                        list.add(items)
                                    }
                                }
                                programs.items = list.toList()
                                ComponentEntity.VideoEntity.build(programs)
                            }
                        }
                        podcastItems.add(builderType)
                    }
                    podcastState.apply {
                        this.itemProgram = this@DetailPodcastViewModel.itemProgram
                        this.podcastList = podcastItems
                        this.isLogged = getSharedPreferences.isLogged()
                        this.register = getSharedPreferences.getCountry()?.register!!
                    }
                    // Posted once per entry, so a response with three entries publishes three
                    // times, and the last post holds the complete list.
                    state.value = podcastState
                }
            }
        }

        launch {
            // The loading flag is raised before the request starts; both the error and value paths
            // lower it.
            transitions.value = PodcastDetailState.PodcastDetailLoading(true)
            podcastState.numberOfProgram = i_2.o

            // A null destination becomes blank, so both null and blank values take the error path
            // below.
            val idProgram = itemProgram.firebaseDestination ?: ""
            val dataSource = getListPodcast.repository
            // Cancel any running request before starting a new one
            dataSource.request?.stop()
            if (idProgram.isBlank()) {
                // With no id to query, an error is reported through the repository's callback
                // instead of a request being made.
                dataSource.callback?.onError(ErrorDataEntity())
            } else {
                // The request reads the child node named by the id, and it is stored on the
                // repository so later calls and onCleared can stop it.
                val request = RequestHandler(dataSource.ref.child(idProgram), dataSource)
                dataSource.request = request
                request.fetch(false)
            }
        }

        analyticsManager.currentScreen = DetailPodcastViewModel::class.getFullName()
        analyticsManager.trackPageView("Detalle Programa", itemProgam.titleItem)
        // This runs after currentScreen is set, so the saved origin is taken from the tracker as
        // it stands at this point.
        getSharedPreferences.setOriginAnalytics(analyticsManager.screenName)
    }

    override fun isScreenTrackingEnabled(): Boolean {
        // Returns false because this screen's page view is sent by hand in init.
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // The listener and callback are dropped before the request stops, so a late result cannot
        // reach this cleared view model.
        getListPodcast.listener = null
        val dataSource = getListPodcast.repository
        dataSource.callback = null
        dataSource.request?.stop()
    }

}
