/*
 * Keeps the My Music state in step with the favourites manager and holds the reusable transition
 * events the fragment posts. On creation it publishes a Content state and registers three
 * callbacks, and each callback replaces one list on that same Content object and republishes it.
 * onCleared removes the same three callbacks.
 */
package mymusic.offline

import analytics2.AnalyticsTracker
import app.favourites.AlbumListCallback
import app.favourites.ArtistListCallback
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.favourites.PodcastListCallback
import app.feed.PreferencesManager
import app.mymusic.ViewState

class MyMusicViewModel(private val favouritesManager: FavouritesManager, analyticsManager: AnalyticsTracker, val getSharedPreferences: PreferencesManager) : BaseViewModel<MyMusicState, ViewState>(analyticsManager) {

    /**
     * Created once, on first use in init, from the current state or a fresh Content; every later
     * callback mutates this one object.
     */
    private val currentState by lazy {
        state.value as? MyMusicState.Content ?: MyMusicState.Content()
    }

    /**
     * Reuses a pending ImageState if one exists, so the fragment always mutates the same
     * event object.
     */
    val itemsTransition by lazy {
        transitions.value as? ViewState.ImageState ?: ViewState.ImageState()
    }

    /**
     * Same reuse as itemsTransition, for the TextState that postPlaylistTransition fills.
     */
    val playlistTransition by lazy {
        transitions.value as? ViewState.TextState ?: ViewState.TextState()
    }

    private val audiosListener = ArtistListCallback { data ->
        currentState.audios = data
        state.value = currentState
    }

    private val playlistListener = PodcastListCallback { data ->
        currentState.playlist = data
        state.value = currentState
    }

    private val videosListener = AlbumListCallback { data ->
        currentState.videos = data
        state.value = currentState
    }

    init {
        analyticsManager.section = "Mi perfil"
        // Publishing before the callbacks are registered gives observers an empty Content even
        // before any list data arrives.
        state.value = currentState
        with(favouritesManager) {
            audiosEvent.addSynchronized(audiosListener)
            playlistsEvent.addSynchronized(playlistListener)
            videosEvent.addSynchronized(videosListener)
        }
    }

    override fun onCleared() {
        super.onCleared()
        with(favouritesManager) {
            audiosEvent.removeSynchronized(audiosListener)
            playlistsEvent.removeSynchronized(playlistListener)
            videosEvent.removeSynchronized(videosListener)
        }
    }

    override fun isScreenTrackingEnabled(): Boolean = false
}
