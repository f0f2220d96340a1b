/*
 * Keeps one mutable MusicState.Loaded holding the favourite songs, playlists and videos from
 * FavouritesManager, and re-emits it through state whenever any list changes. The init block
 * subscribes one listener per list and seeds the state from the manager's current lists. onCleared
 * removes those same listeners. The fragment uses itemTransitionLazy and playlistTransitionLazy
 * directly: it mutates the single shared transition object and assigns it back to transitions.
 */
package app.mymusic

import analytics2.AnalyticsTracker
import app.favourites.AlbumListCallback
import app.favourites.ArtistListCallback
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.favourites.PodcastListCallback
import app.feed.PreferencesManager
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity

class MyMusicViewModel(
    private val favouritesManager: FavouritesManager,
    analyticsManager: AnalyticsTracker,
    val getSharedPreferences: PreferencesManager
) : BaseViewModel<MusicState, ViewState>(analyticsManager) {

    /**
     * Evaluated once: it captures the Loaded already held in state, or a new one. Every later
     * update mutates and re-assigns that same instance.
     */
    private val stateLazy = lazy { (state.value as? MusicState.Loaded) ?: MusicState.Loaded() }
    /**
     * Each lazy yields one reused transition object per view model, so a new post overwrites the
     * item of the previous one.
     */
    val itemTransitionLazy = lazy { (transitions.value as? ViewState.ImageState ?: ViewState.ImageState()) }
    val playlistTransitionLazy = lazy { (transitions.value as? ViewState.TextState ?: ViewState.TextState()) }

    /**
     * The listeners are declared above init because property initializers and init blocks run in
     * source order. Placed below it, they would still be null when registered.
     */
    private val songsListener = object : ArtistListCallback {
        override fun onItemsLoaded(data: List<ItemsAudioViewEntity>) {
            currentState.songs = data
            state.value = currentState
        }
    }
    private val playlistsListener = object : PodcastListCallback {
        override fun onItemsLoaded(data: List<ItemsPlaylistViewEntity>) {
            currentState.playlists = data
            state.value = currentState
        }
    }
    private val videosListener = object : AlbumListCallback {
        override fun onItemsLoaded(data: List<ItemsVideoViewEntity>) {
            currentState.videos = data
            state.value = currentState
        }
    }

    init {
        analyticsManager.screenName = "Mi perfil"
        favouritesManager.audiosEvent.addSynchronized(songsListener)
        favouritesManager.playlistsEvent.addSynchronized(playlistsListener)
        favouritesManager.videosEvent.addSynchronized(videosListener)

        // The three current lists are copied into the shared state, and a single assignment then
        // publishes them together.
        currentState.songs = favouritesManager.audios
        currentState.playlists = favouritesManager.playlists
        currentState.videos = favouritesManager.videos
        state.value = currentState
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * This getter has no backing field, so it can sit below init; the lazy it reads is declared
     * above init.
     */
    private val currentState: MusicState.Loaded
        get() = stateLazy.value

    /**
     * Removes the same listener objects added in init, detaching this view model's callbacks from
     * the manager's three events.
     */
    override fun onCleared() {
        super.onCleared()
        favouritesManager.audiosEvent.removeSynchronized(songsListener)
        favouritesManager.playlistsEvent.removeSynchronized(playlistsListener)
        favouritesManager.videosEvent.removeSynchronized(videosListener)
    }
}
