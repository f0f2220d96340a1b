/*
 * Keeps one LoadedState in step with the favourites manager. Two callbacks copy incoming program
 * and podcast lists into that state and assign it back to state. Both callbacks are registered in
 * init and removed in onCleared, so register and remove must stay paired.
 */
package app.ui.podcastsoffline

import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.favourites.ProgramListCallback
import app.favourites.TrackListCallback
import app.feed.PreferencesManager
import app.items.AudioListItem
import app.media.ProfileViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MyPodcastsOfflineViewModel(private val favouritesManager: FavouritesManager, analyticsManager: AnalyticsTracker, getSharedPreferences: PreferencesManager) : BaseViewModel<MyPodcastsState, Outcome>(analyticsManager), KoinComponent {

    private val favouritesState = lazy {
        // On first access, this reuses a LoadedState already in state or creates an empty one.
        // Every later access returns that same object, which the callbacks mutate in place.
        state.value as? MyPodcastsState.LoadedState ?: MyPodcastsState.LoadedState(0)
    }

    val transitionState = lazy {
        // Same reuse rule as favouritesState, applied to the Selected transition that the fragment
        // mutates and republishes.
        transitions.value as? Outcome.Selected ?: Outcome.Selected()
    }

    private val lazy = lazy(LazyThreadSafetyMode.NONE) {
        get<ProfileViewModel>()
    }

    private val programsObserver = object : TrackListCallback {
        override fun onItemsLoaded(data: List<AudioListItem.ItemsPodcastViewEntity>) {
            // Mutating the list alone does not notify observers; the assignment after it
            // republishes the whole state.
            currentState().programs = data
            state.value = currentState()
        }
    }

    private val podcastsObserver = object : ProgramListCallback {
        override fun onItemsLoaded(data: List<AudioListItem.ItemsPodcastDetailViewEntity>) {
            currentState().podcasts = data
            state.value = currentState()
        }
    }

    init {
        // Publishing first means state already holds the LoadedState before either callback can
        // fire.
        state.value = currentState()
        favouritesManager.programsEvent.addSynchronized(programsObserver)
        favouritesManager.podcastsEvent.addSynchronized(podcastsObserver)
    }

    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onCleared() {
        super.onCleared()
        favouritesManager.programsEvent.removeSynchronized(programsObserver)
        favouritesManager.podcastsEvent.removeSynchronized(podcastsObserver)
    }

    fun currentState(): MyPodcastsState.LoadedState = favouritesState.value
}
