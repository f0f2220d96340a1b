/*
 * Builds the linking screen's PlatformList state from the player's music platforms. It registers
 * with the player's error subject in init and unregisters in onCleared. On a Loading event it
 * switches off Apple Music, on a Playing event it switches off Spotify, and in both cases it posts
 * the same state object again.
 */
package app.platform

import analytics2.AnalyticsTracker
import app.currentprogram.PreferenceItemViewEntity
import app.favourites.BaseViewModel
import app.feed.PreferencesManager
import app.feed.model.PlaybackState
import app.media2.ItemListener
import app.media2.PlayerController

abstract class LinkingPlatformsViewModel(
    val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker,
    val player: PlayerController
) :
    BaseViewModel<Platforms, SourceFactory>(analyticsManager), ItemListener {

    val analyticsManager3 = analyticsManager

    /**
     * Reuses a PlatformList already held in state, or else creates one; after that, this same
     * instance is mutated and posted again.
     */
    val state2 by lazy {
        state.value as? Platforms.PlatformList ?: Platforms.PlatformList()
    }

    init {
        player.errorSubject.addSynchronized(this)

        with(player.musicPlatforms) {
            state2.platforms = map { PreferenceItemViewEntity(it.name, it.isEnabled, false) }
        }

        state.value = state2
    }

    override fun onItem(error: PlaybackState) {
        when (error) {
            is PlaybackState.Loading -> {
                // first throws NoSuchElementException when no row has this exact name.
                state2.platforms.first { it.name == "Apple Music" }.value = false
                state.value = state2
            }
            is PlaybackState.Playing ->  {
                state2.platforms.first { it.name == "Spotify" }.value = false
                state.value = state2
            }
            else -> Unit
        }
    }

    override fun isScreenTrackingEnabled() = false

    override fun onCleared() {
        super.onCleared()
        player.errorSubject.removeSynchronized(this)
    }
}
