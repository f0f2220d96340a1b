/*
 * Home screen view model that turns player, station, advertising and country-gate callbacks into
 * HomeState updates and HomeAction transitions. All state changes go through one Init object: the
 * advertising and sticky listeners mutate its fields and re-post it. Playback callbacks remember
 * which podcast or music item opened the bottom sheet, and they close the sheet only when that
 * same item stops. Setup happens entirely in init, where listeners are registered before the ad
 * requests start; onCleared undoes the subject and station registrations and stops the advertising
 * handler.
 */
package com.nordetor.radio.presentation.home

import app.session.AndroidContexts

import audiodetail.AudioDetailRepository
import app.currentprogram.LiveRadioStationViewEntity
import app.entity.ErrorBusinessEntity
import app.entity.SectionRouteBusinessEntity
import app.entity.StickyBusinessEntity
import app.favourites.BaseViewModel
import app.feed.AdsRequestCallback
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.feed.SingleValueCallback
import app.feed.model.MusicEntity
import app.feed.model.PlayerContent
import app.feed.model.PlaybackState
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity
import app.home2.PlayerSessionCallback
import app.home2.TrackChangeListener
import app.items.AudioListItem
import app.media2.ActionListener
import app.media2.EventListener2
import app.media2.ItemListener
import app.media2.ListListener
import app.media2.PlaybackEvent
import app.media2.PlayerController
import app.media2.StateListener
import app.player.listeners.SharedArguments

import analytics2.AnalyticsTracker
import app.consent2.CountryGateLiveData

import com.prisaradio.replicapp.loscuarenta.R

class HomeViewModel internal constructor(
    val player: PlayerController,
    private val getSharedPreferences: PreferencesManager,
    private val getAdvertising: SingleValueCallback,
    private val sticky: AdsRequestCallback,
    private val stationsChanged: PlayerSessionCallback,
    val getAudioDeeplink: AudioDetailRepository,
    getGarvaRio: CountryGateLiveData,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<HomeState, HomeAction>(analyticsManager), ActionListener, ListListener,
    StateListener, EventListener2, ItemListener,
    TrackChangeListener {

    /**
     * Resolved on first access: it reuses the current state if that is already an Init, otherwise
     * it takes a fresh default, and every later update mutates this one instance.
     */
    val initState: HomeState.Init
            by lazy { state.value as? HomeState.Init ?: HomeState.Init() }

    /**
     * Registers with the station callback and the player's five subjects; onCleared removes it
     * from the same six.
     */
    init {
        stationsChanged.listeners.addSynchronized(this)
        player.streamingSubject.addSynchronized(this)
        player.podcastSubject.addSynchronized(this)
        player.musicSubject.addSynchronized(this)
        player.cueSubject.addSynchronized(this)
        player.errorSubject.addSynchronized(this)

        // Section ad unit ids are copied into the shared Init; errors are ignored, so the earlier
        // ids, empty by default, stay in place.
        getAdvertising.listener = object : ResultHolder.ResultListener<SectionRouteBusinessEntity> {
            override fun onValue(data: SectionRouteBusinessEntity) {
                initState.run {
                    playerAdUnitId = data.player
                    homeAdUnitId = data.home
                    musicAdUnitId = data.music
                    podcastAdUnitId = data.podcast
                }

                // Posts the same mutated instance rather than a copy.
                state.setValue(initState)
            }

            override fun onError(data: ErrorBusinessEntity) {

            }
        }

        // The sticky ad id and its sizes replace the previous ones wholesale; errors leave them
        // unchanged.
        sticky.listener = object : ResultHolder.ResultListener<StickyBusinessEntity> {
            override fun onValue(data: StickyBusinessEntity) {
                initState.run {
                    this.sticky = data.sticky
                    stickySize = data.stickySize
                }

                state.setValue(initState)
            }

            override fun onError(data: ErrorBusinessEntity) {

            }
        }

        // The login flag picks the first profile screen: musicPodcastFragment when logged in,
        // HomePreferencesFragment otherwise.
        initState.run {
            profileStartDestination = if (getSharedPreferences.isLogged()) {
                R.id.musicPodcastFragment
            } else R.id.HomePreferencesFragment
            isLogged = getSharedPreferences.isLogged()
        }

        state.setValue(initState)

        // A wifiProfile value of 1 turns the player's Wi-Fi restriction on; any other value,
        // including the default 0 when the key is absent, turns it off.
        val preference = getSharedPreferences.preferences.prefs.getInt("wifiProfile", 0)

        player.setWifiRestricted(preference == 1)

        // The kill switch (the database's flag, or a service that answered unavailable) deploys the alternative home.
        getGarvaRio.listener = object : ResultHolder.ResultListener<Boolean> {
            override fun onValue(data: Boolean) {
                transitions.setValue(HomeAction.DeployAlternativeHome(data))
            }

            override fun onError(data: ErrorBusinessEntity) {
            }
        }

        // Both requests start only after their listeners have been set above.
        getAdvertising.repository.handler.fetch(false)
        sticky.requestAds()


        // Access is denied only when the country requires registration and the user is logged out,
        // so register true while logged out gives false, and a null country counts as no
        // registration.
        val isRegister = getSharedPreferences.getCountry()?.register ?: false
        val isLoggedIn = getSharedPreferences.isLogged()
        AndroidContexts.canAccess = !isRegister || isLoggedIn
    }

    /**
     * Acts only on ad cues: the shared bundle must have cue_type "ad" and both the ad_vast_url and
     * cue_time_duration keys, and then the bundle goes out with its duration as a Long; the cue
     * parameter is not read.
     */
    override fun onEvent(cue: PlayerContent) {
        val metadataBundle = SharedArguments.sharedBundle
        metadataBundle.takeIf { bundle ->
            bundle.get("cue_type") == "ad"
                && bundle.containsKey("ad_vast_url")
                && bundle.containsKey("cue_time_duration")
        }?.let { _ ->
            val bundle = SharedArguments.sharedBundle
            // Bundle.getInt returns 0 when the stored value is not an Int.
            val duration = bundle.getInt("cue_time_duration").toLong()
            transitions.setValue(HomeAction.TritonSyncBanner(bundle, duration))
        }
    }

    /**
     * Unregisters from everything joined in init, then drops the advertising listener and callback
     * and stops its handler.
     */
    override fun onCleared() {
        super.onCleared()
        player.run {
            streamingSubject.removeSynchronized(this@HomeViewModel)
            podcastSubject.removeSynchronized(this@HomeViewModel)
            musicSubject.removeSynchronized(this@HomeViewModel)
            cueSubject.removeSynchronized(this@HomeViewModel)
            errorSubject.removeSynchronized(this@HomeViewModel)
        }

        stationsChanged.listeners.removeSynchronized(this@HomeViewModel)
        getAdvertising.listener = null
        getAdvertising.repository.run {
            setCallback(null)
            handler.stop()
        }
    }

    /**
     * Paused maps to the Idle action, Idle hides the bottom sheet, and every other state is
     * ignored.
     */
    override fun onItem(error: PlaybackState) {
        when (error) {
            PlaybackState.Paused.INSTANCE -> {
                transitions.setValue(HomeAction.Idle)
            }

            PlaybackState.Idle.INSTANCE -> {
                transitions.setValue(HomeAction.ShowBottomSheet(false))
            }

            else -> return
        }
    }

    override fun isScreenTrackingEnabled() = false

    /**
     * The item whose connection last opened the bottom sheet; at most one of pendingSource and
     * pendingMusic is non-null, because each onConnecting clears the other and a stream clears
     * both.
     */
    private var pendingSource: PodcastEntity? = null

    private var pendingMusic: MusicEntity? = null

    override fun onConnecting(
        source: PodcastEntity?,
        items: List<AudioListItem>
    ) {
        pendingSource = source
        pendingMusic = null
        transitions.setValue(HomeAction.ShowBottomSheet(true))
    }

    override fun onCompleted(source: PodcastEntity?) = Unit

    override fun onStart(source: PodcastEntity?) = Unit

    override fun onPause(source: PodcastEntity?) = Unit

    /**
     * Compares by equality, so a stop for a different podcast leaves the sheet open; after a
     * stream connects, pendingSource is null, and a stop with a null source then hides the sheet.
     */
    override fun onStop(source: PodcastEntity?) {
        if (pendingSource == source) {
            transitions.setValue(
                HomeAction.ShowBottomSheet(false)
            )
        }
    }

    override fun onPaused(
        music: MusicEntity,
        type: PlaybackEvent
    ) = Unit

    override fun onConnecting(
        music: MusicEntity,
        type: PlaybackEvent,
        items: List<AudioListItem>
    ) {
        pendingSource = null
        pendingMusic = music
        transitions.setValue(HomeAction.ShowBottomSheet(true))
    }

    override fun onCompleted(music: MusicEntity?) = Unit

    override fun onStopped(
        music: MusicEntity,
        type: PlaybackEvent
    ) {
        // The same equality check applies to music, so a stop for any other track keeps the sheet
        // showing.
        if (pendingMusic == music) {
            transitions.setValue(HomeAction.ShowBottomSheet(false))
        }
    }

    override fun onPlaying(
        music: MusicEntity,
        type: PlaybackEvent
    ) = Unit

    override fun onStopped(stream: StreamingEntity?) = Unit

    override fun onPlaying(stream: StreamingEntity?) = Unit

    /**
     * A connecting stream forgets both pending items but still shows the sheet.
     */
    override fun onConnecting(stream: StreamingEntity?) {
        pendingSource = null
        pendingMusic = null
        transitions.setValue(HomeAction.ShowBottomSheet(true))
    }

    /**
     * Each station change requests a new sticky ad, and its result reaches the state through the
     * sticky listener set in init.
     */
    override fun onTrackChanged(station: LiveRadioStationViewEntity) {
        sticky.requestAds()
    }
}
