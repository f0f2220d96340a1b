/*
 * Loads the music page's components for the user's country and publishes them as an Init state.
 * The init block first installs a result listener on getMusicComponents. It may then emit
 * MusicIdle to offer linking a music platform. Next, a coroutine emits MusicLoading(true), stops
 * any earlier worker and starts a RequestHandler on the country's music path. The listener maps
 * each LiveComponentsBusinessEntity to a ComponentEntity subtype and sets state, and onCleared
 * detaches everything again.
 */
package com.nordetor.radio.presentation.home.music

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.favourites.BaseViewModel
import app.feed.HeaderSectionsCallback
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.items.ComponentEntity
import app.items.ComponentEntity.AdvertisingEntity
import app.items.ComponentEntity.AudioEntity2
import app.items.ComponentEntity.EventEntity
import app.items.ComponentEntity.LosCuarentaEntity
import app.items.ComponentEntity.NewEntity
import app.items.ComponentEntity.PlaylistEntity
import app.items.ComponentEntity.PodcastAudioEntity
import app.items.ComponentEntity.PodcastEntity
import app.items.ComponentEntity.SpecialEntity
import app.items.ComponentEntity.VideoEntity
import app.media2.PlayerController
import app.remote.FilteredListLoader
import app.remote.RequestHandler
import com.nordetor.radio.presentation.home.music.MusicState.Init
import com.nordetor.radio.presentation.home.music.MusicState2.MusicContent
import com.nordetor.radio.presentation.home.music.MusicState2.MusicFailure
import com.nordetor.radio.presentation.home.music.MusicState2.MusicIdle
import com.nordetor.radio.presentation.home.music.MusicState2.MusicLoading
import app.session.AndroidContexts
import kotlinx.coroutines.launch

class MusicViewModel(
    private val getMusicComponents: HeaderSectionsCallback,
    val getSharedPreferences: PreferencesManager,
    analyticsManager: AnalyticsTracker,
    val player: PlayerController
) : BaseViewModel<MusicState, MusicState2>(analyticsManager) {

    /**
     * Starts false and becomes true on the first trackScreen call, and isScreenTrackingEnabled
     * reports it.
     */
    private var destroyed: Boolean = false

    /**
     * Resolved on first use from the current state if that is an Init, otherwise a new Init; every
     * later emission reuses this same instance.
     */
    private val initState: Init by lazy { state.value as? Init ?: Init() }
    /**
     * A single list reused for every response: it is cleared and refilled in place, then handed to
     * initState.
     */
    private val musicItems = arrayListOf<ComponentEntity>()

    /**
     * Each is chosen from transitions.value at first access, and that object is kept for the
     * ViewModel's life.
     */
    val contentState: MusicContent by lazy { transitions.value as? MusicContent ?: MusicContent() }
    val emptyState: MusicFailure by lazy { transitions.value as? MusicFailure ?: MusicFailure() }

    init {

        // Registered before the coroutine below starts the request, so the first result already
        // has a receiver.
        getMusicComponents.listener = object : ResultHolder.ResultListener<List<LiveComponentsBusinessEntity>> {
            override fun onError(data: ErrorBusinessEntity) {
                // Only the loading indicator is cleared; state keeps whatever components it held
                // before.
                transitions.value = MusicLoading(false)
            }

            override fun onValue(data: List<LiveComponentsBusinessEntity>) {
                val listComponents = data

                transitions.value = MusicLoading(false)

                musicItems.clear()
                if (listComponents.isNotEmpty()) {
                    for (item in listComponents) {
                        // Matches the type string exactly; for example "playlistduallos40" builds
                        // a LosCuarentaEntity, while any unlisted type builds a
                        // PodcastAudioEntity.
                        when (item.type) {
                            "especial" -> musicItems.add(SpecialEntity.build(item))
                            "eventos" -> musicItems.add(EventEntity.build(item))
                            "audio" -> musicItems.add(AudioEntity2.build(item))
                            "video" -> musicItems.add(VideoEntity.build(item))
                            "playlist" -> musicItems.add(PlaylistEntity.build(item))
                            "playlistdual" -> musicItems.add(PlaylistEntity.build(item))
                            "playlistlos40" -> musicItems.add(LosCuarentaEntity.build(item))
                            "playlistduallos40" -> musicItems.add(LosCuarentaEntity.build(item))
                            "playlistvideo" -> musicItems.add(VideoEntity.build(item))
                            "playlistpodcast" -> musicItems.add(PodcastEntity.build(item))
                            "publicidad" -> musicItems.add(AdvertisingEntity.build(item))
                            "noticias" -> musicItems.add(NewEntity.build(item))
                            else -> musicItems.add(PodcastAudioEntity.build(item))
                        }
                    }
                }

                // An empty response leaves musicItems empty, so Init then carries an empty list.
                initState.listComponents = musicItems
                state.value = initState
            }
        }

        // The dialog also needs the global flag and the showMusicLinkDialog preference, which
        // counts as true when it was never written.
        val musicLink: Boolean = player.musicPlatforms.any { it.isEnabled }
        // Offer to link a music platform while none of them is enabled
        if (AndroidContexts.musicLinkEnabled && getSharedPreferences.preferences.prefs.getBoolean("showMusicLinkDialog", true) && !musicLink) transitions.value = MusicIdle.instance
        analyticsManager.section = "Musica"

        launch {
            transitions.value = MusicLoading(true)

            // For a countryId of "3", the request path below becomes "3/pages/music" under
            // repository.ref.
            val countryId: String = getMusicComponents.sharedPreferences.prefs.getString("countryPosition", "").toString()
            val repository: FilteredListLoader = getMusicComponents.repository
            // Stopping the previous request keeps a single listener owned by the shared loader.
            repository.worker?.stop()
            val requestHandler = RequestHandler(repository.ref.child(countryId + "/pages/music"), repository)
            // Stored on the shared loader so the next ViewModel, or onCleared, can stop this
            // request.
            repository.worker = requestHandler
            requestHandler.fetch(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener and callback are detached before the worker is stopped, so late results
        // don't reach this cleared ViewModel.
        getMusicComponents.listener = null
        val repository: FilteredListLoader = getMusicComponents.repository
        repository.setCallback(null)
        repository.worker?.stop()
    }

    override fun trackScreen() {
        super.trackScreen()
        destroyed = true
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return destroyed
    }

}
