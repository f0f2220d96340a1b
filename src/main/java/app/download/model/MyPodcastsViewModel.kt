/*
 * Gathers the three lists MyPodcastsFragment shows into one ContentGroup.Selection and publishes
 * it again whenever any of them changes. Favourited shows and audios come from FavouritesManager,
 * first as its current lists and then through listeners added in init and removed in onCleared.
 * Downloaded audios come from a flow collected in viewModelScope.
 */
package app.download.model

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.favourites.ProgramListCallback
import app.favourites.TrackListCallback
import app.feed.PreferencesManager
import app.items.AudioListItem
import app.ui.podcastsoffline.Outcome
import audios.GetAudiosCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.LazyThreadSafetyMode

class MyPodcastsViewModel(
    private val favouritesManager: FavouritesManager,
    analyticsManager: AnalyticsTracker,
    val getSharedPreferences: PreferencesManager
) : BaseViewModel<ContentGroup, Outcome>(analyticsManager), KoinComponent {

    private val getAudiosCoroutine: GetAudiosCoroutine by lazy(LazyThreadSafetyMode.NONE) { get<GetAudiosCoroutine>() }

    /**
     * Every update changes this one instance and sets it again, which still notifies LiveData
     * observers. The instance reuses a Selection already held in state.
     */
    private val listState: ContentGroup.Selection by lazy {
        state.value as? ContentGroup.Selection ?: ContentGroup.Selection()
    }

    /**
     * Reuses an existing Selected transition if one is already set.
     */
    val playerState: Outcome.Selected by lazy {
        transitions.value as? Outcome.Selected ?: Outcome.Selected()
    }

    private val programsListener = object : TrackListCallback {
        override fun onItemsLoaded(data: List<AudioListItem.ItemsPodcastViewEntity>) {
            with(listState) {
                programs = data
                state.value = listState
            }
        }
    }

    private val audiosListener = object : ProgramListCallback {
        override fun onItemsLoaded(data: List<AudioListItem.ItemsPodcastDetailViewEntity>) {
            with(listState) {
                podcasts = data
                state.value = listState
            }
        }
    }

    init {
        viewModelScope.launch {
            // postValue hands the update to the main thread, so the collector doesn't have to run
            // there.
            getAudiosCoroutine(FlowCollector {
                with(listState) {
                    downloadedList = it
                    state.postValue(listState)
                }
            })
        }

        // Removed in onCleared, so FavouritesManager stops holding these listeners after the
        // ViewModel is cleared.
        with(favouritesManager) {
            programsEvent.addSynchronized(programsListener)
            podcastsEvent.addSynchronized(audiosListener)
        }

        // Seeds the state with the manager's current lists before any listener fires.
        // downloadedList fills in when the flow emits.
        with(listState) {
            programs = favouritesManager.programs
            podcasts = favouritesManager.podcasts
            state.value = listState
        }
    }

    override fun onCleared() {
        super.onCleared()
        favouritesManager.programsEvent.removeSynchronized(programsListener)
        favouritesManager.podcastsEvent.removeSynchronized(audiosListener)
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }
}
