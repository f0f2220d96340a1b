/*
 * Loads a playlist for the path in firebaseDestination and publishes it to the view. onCreated
 * stops any running worker and starts a RequestHandler on that child path, and the listener
 * registered in init turns the result into a PlaySongsState with login and country flags. Loading
 * progress and the selected player item go out through transitions, while the list goes out
 * through state. firebaseDestination is read inside onCreated's coroutine, so it must be set
 * before that call. onCleared detaches the listener and callback and stops the worker, so no
 * result arrives after the model is gone.
 */
package com.nordetor.radio.presentation.typeslivescomponents.playlist

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.feed.SectionCallback
import app.items.AudioListItem
import app.items.ComponentEntity
import app.media2.PlayerController
import app.remote.RequestHandler
import com.nordetor.radio.presentation.views.players.PlayerViewModel
import kotlinx.coroutines.launch

class TypePlaylistViewModel(
        private val getListSongsUseCase: SectionCallback,
        val player: PlayerController,
        val getSharedPreferences: PreferencesManager,
        analyticsManager: AnalyticsTracker
) : BaseViewModel<TypePlaylistViewState, PlaylistState>(analyticsManager) {

    /**
     * This is a reused buffer that is cleared and refilled on each result and handed to
     * PlaySongsState by reference, so that state sees every later refill.
     */
    private val songsPlaylist = arrayListOf<ComponentEntity>()
    var firebaseDestination: String = ""
    /**
     * Evaluated once on first use; later results mutate and republish this same object rather than
     * creating a new one.
     */
    private val playSongsState by lazy {
        (state.value as? TypePlaylistViewState.PlaySongsState) ?: TypePlaylistViewState.PlaySongsState()
    }
    val playerState by lazy {
        (transitions.value as? PlaylistState.PlaylistLoaded) ?: PlaylistState.PlaylistLoaded()
    }
    private val playerState2 by lazy {
        (state.value as? TypePlaylistViewState.PlayerState2) ?: TypePlaylistViewState.PlayerState2(PlayerViewModel())
    }

    //Callback
    private val getPlaylistMapper = object : ResultHolder.ResultListener<LiveComponentsBusinessEntity> {
        override fun onError(data: ErrorBusinessEntity) {
            transitions.value = PlaylistState.PlaylistLoading(false)
        }

        override fun onValue(data: LiveComponentsBusinessEntity) {
            transitions.value = PlaylistState.PlaylistLoading(false)

            // Each result replaces the list, so afterwards it holds exactly one PlaylistEntity
            // built from the latest data.
            songsPlaylist.clear()
            data.let{
                songsPlaylist.add(ComponentEntity.PlaylistEntity.build(it))
            }

            playSongsState.songsPlaylist = songsPlaylist
            playSongsState.isLogged = getSharedPreferences.isLogged()
            playSongsState.register = getSharedPreferences.getCountry()?.register ?: false
            state.value = playSongsState
        }
    }

    init {
        getListSongsUseCase.listener = getPlaylistMapper
    }

    override fun onCleared() {
        super.onCleared()
        getListSongsUseCase.listener = null
        val requestHandler = getListSongsUseCase.repository
        requestHandler.setCallback(null)
        // Cancel any request still running
        requestHandler.worker?.stop()
    }

    fun onCreated() {
        viewModelScope.launch {
            transitions.value = PlaylistState.PlaylistLoading(true)
            val requestHandler = getListSongsUseCase.repository
            // Replace the previous request with a new one for the destination
            requestHandler.worker?.stop()
            val request = RequestHandler(requestHandler.ref.child(firebaseDestination), requestHandler)
            requestHandler.worker = request
            request.fetch(false)
        }
    }

    //Player
    fun updatePlayerItem(itemsViewEntity: AudioListItem) {
        playerState.item = itemsViewEntity
        transitions.value = playerState
    }
}
