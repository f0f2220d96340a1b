/*
 * Drives the live radio screen: it loads the station list, picks which station is selected, builds
 * that station's player card and page components, and keeps the play buttons in step with the
 * shared player. The init block registers a result listener and subscribes to the player's five
 * subjects, then calls refreshData, whose refreshStations call leads to onValue. onValue fills
 * homeRows and the station list, chooses the selection and adapter position, builds the page, may
 * start playback, and publishes the state. Player callbacks update currentMusic and currentCue,
 * rebuild selectedPlayer and republish. All methods mutate one lazily taken LiveState.Init, and
 * onCleared undoes the subscriptions.
 */
package com.nordetor.radio.presentation.home.live

import analytics2.AnalyticsTracker
import app.currentprogram.LiveRadioStationViewEntity
import app.currentprogram.PlaybackState
import app.entity.ErrorBusinessEntity
import app.entity.LiveComponentsBusinessEntity
import app.entity.LiveRadioStationBusinessEntity
import app.favourites.BaseViewModel
import app.feed.ResultHolder
import app.feed.PreferencesManager
import app.feed.LiveStationsCallback
import app.feed.model.MusicEntity
import app.feed.model.PlayerContent
import app.feed.model.PodcastEntity
import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import app.feed.model.PlaybackState as FeedPlaybackState
import app.home2.PlayerSessionCallback
import app.home2.SelectStationAction
import app.items.AudioListItem
import app.items.ComponentEntity
import app.ixnevan.IxneVanBusinessEntity
import app.media2.ActionListener
import app.media2.EventListener2
import app.media2.ItemListener
import app.media2.ListListener
import app.media2.MediaItem
import app.media2.PlaybackEvent
import app.media2.PlayerController
import app.media2.StateListener
import app.remote.AppPreferences
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerViewModel
import kotlinx.coroutines.launch

/**
 * Implements the player's listener interfaces so that the subscriptions made in init deliver
 * podcast, music, cue and streaming events straight to this instance.
 */
class LiveViewModel(
    val player: PlayerController,
    private val getLiveRadioStations: LiveStationsCallback,
    val getSharedPreferences: PreferencesManager,
    private val stationsManager: PlayerSessionCallback,
    analyticsManager: AnalyticsTracker
) : BaseViewModel<LiveState, LiveState2>(analyticsManager),
    ActionListener, ListListener, StateListener, EventListener2, ItemListener {

    /**
     * Reuses the current state only if it is already a LiveState.Init, and is evaluated once.
     * Every getLiveState call then mutates this same object and republishes it, even if
     * state.value is later set to something else.
     */
    private val liveStateLazy = lazy { (state.value as? LiveState.Init) ?: LiveState.Init() }
    /**
     * Same once-only reuse for the LiveContent transition that savePlayerSelection fills and
     * emits.
     */
    private val playerStateLazy = lazy { (transitions.value as? LiveState2.LiveContent) ?: LiveState2.LiveContent() }
    /**
     * Same once-only reuse for a LiveFailure transition.
     */
    val sessionStateLazy = lazy { (transitions.value as? LiveState2.LiveFailure) ?: LiveState2.LiveFailure() }

    /**
     * buildItems clears and refills this list and assigns it as listComponents, so the published
     * state holds this same list instance.
     */
    val items = arrayListOf<ComponentEntity>()
    /**
     * Filled from each station's pages in the order onValue receives them. selectStation reads it
     * by the station's index in the list.
     */
    val homeRows = arrayListOf<IxneVanBusinessEntity>()
    /**
     * An empty name means no live stream. Stations are marked as playing by comparing their names
     * with this name.
     */
    var currentMusic = StreamingEntity("", "", emptyList())
    var currentCue: PlayerContent = PlayerContent.UnknownCue
    /**
     * Set by refreshData when a stored station replaces a cleared name. autoPlayIfNeeded consumes
     * it only if playback has already started.
     */
    var nextStationChanged = false

    /**
     * These members live in the companion, so the station name and the playback flag are shared by
     * all instances and survive a recreated ViewModel.
     */
    companion object {
        var currentStationName = ""
        var playbackStarted = false
        fun setAllHighlighted(items : List<LivePlayerViewModel>, highlight : Boolean){
            items.forEach { component ->
                component.showLoading = highlight
            }
        }
        fun setAllPlaying(items : List<LivePlayerViewModel>){
            items.forEach { component ->
                component.button = LivePlayerView.PlayState.PLAY
            }
        }
        /**
         * Shows PAUSE only on the card whose stationName equals the stream name, so a stream named
         * "A" gives PAUSE on A and PLAY on the others. An empty music name leaves every card on
         * PLAY, unless a card itself has an empty name.
         */
        fun updatePlayingState(items : List<LivePlayerViewModel>, music: StreamingEntity){
            items.forEach { component ->
                component.button = when(component.stationName == music.name){
                    true -> LivePlayerView.PlayState.PAUSE
                    else -> LivePlayerView.PlayState.PLAY
                }
            }
        }
    }
    init {
        // The listener is registered before refreshData runs on the last line of init, so the
        // first result is not missed.
        getLiveRadioStations.listener = object : ResultHolder.ResultListener<List<LiveRadioStationBusinessEntity>> {
            override fun onValue(data: List<LiveRadioStationBusinessEntity>) {
                // Clears the loading transition that refreshData set before requesting stations.
                transitions.value = LiveState2.LiveLoading(false)
                homeRows.clear()
                data.forEach {
                    homeRows.add(it.pages)
                }

                val listStations = LiveRadioStationViewEntity.build(data)
                getLiveState().stations = listStations

                // First select the station matching the current station name
                getLiveState().selectedStation = getLiveState().stations.firstOrNull { page -> page.stationName == currentStationName } ?: LiveRadioStationViewEntity()
                // The fallback is compared with a new default instance, so this branch depends on
                // LiveRadioStationViewEntity's equals treating two default instances as equal.
                if(getLiveState().selectedStation == LiveRadioStationViewEntity()){
                    listStations.let {
                        // Selects the station at the stored position: AppPreferences first, then
                        // the "stationPosition" preference, with 0 for text that is not a number.
                        // If the index is out of range, the selection stays the default.
                        it.forEachIndexed { index, station ->
                            if(index == ((AppPreferences.stationPosition
                                    ?: getSharedPreferences.preferences.prefs.getString("stationPosition", ""))!!
                                    .toIntOrNull() ?: 0)
                            )
                                getLiveState().selectedStation = station
                        }
                    }
                    // Adds count × 50000 to the stored index, which leaves the index unchanged
                    // modulo the count. With 5 stations and "2", the result is 2 + 250000 =
                    // 250002, and 250002 mod 5 = 2.
                    val position = (AppPreferences.stationPosition
                        ?: getSharedPreferences.preferences.prefs.getString("stationPosition", ""))!!
                        .let { it.toIntOrNull() ?: 0 } + (listStations.count() * 50000)
                    getLiveState().selectedStationAdapterPos = position
                }else{
                     if(listStations.isEmpty()){
                         getLiveState().selectedStation = LiveRadioStationViewEntity()
                         getLiveState().selectedStationAdapterPos = -1
                     }else{
                        try {
                            // first throws NoSuchElementException when no name matches, and the
                            // catch then falls back to the head of the list.
                            val station = listStations.first { page -> page.stationName == getLiveState().selectedStation.stationName }
                            getLiveState().selectedStation = station
                            // With 4 stations and a match at index 3, the position is 3 + 200000 =
                            // 200003.
                            getLiveState().selectedStationAdapterPos = listStations.indexOf(station) + ( listStations.count() * 50000 )
                        }catch (ex: Exception){
                            getLiveState().selectedStation = listStations.first()
                            getLiveState().selectedStationAdapterPos = 1 + ( listStations.count() * 50000 )
                        }

                    }
                }
                // The player card must be rebuilt from the new selection before the page and the
                // autoplay step use it.
                refreshPlayerState()
                // The selected station's page is built as the stations arrive.
                setSelectedStation()
                // scrollToPos travels only in this publication. It is reset to -1 right after
                // because later publications send the same object again.
                getLiveState().scrollToPos = listStations.indexOf(getLiveState().selectedStation) + ( listStations.count() * 50000 )
                autoPlayIfNeeded()
                state.value = getLiveState()
                getLiveState().scrollToPos = -1

                // Runs after this publication. It fills the selection only while the selection is
                // still the default instance.
                launch {
                    selectCurrentStation()
                }
            }
            override fun onError(data: ErrorBusinessEntity) {
                // On failure only the loading flag is cleared, so the previous stations and
                // selection stay as they were.
                transitions.value = LiveState2.LiveLoading(false)

            }
        }
        // These five subscriptions are removed in onCleared. Without that, the player would keep
        // calling this ViewModel after it is destroyed.
        player.streamingSubject.addSynchronized(this)
        player.podcastSubject.addSynchronized(this)
        player.musicSubject.addSynchronized(this)
        player.cueSubject.addSynchronized(this)
        player.errorSubject.addSynchronized(this)
        refreshData {}
    }
    /**
     * Before selecting, homeRows must be loaded. An unknown name gives index -1, and any index ≤ 0
     * falls back to row 0, so an empty homeRows throws IndexOutOfBoundsException.
     */
    fun selectStation(selectedRadio: LiveRadioStationViewEntity, position: Int){
        currentStationName = selectedRadio.stationName
        // Notifies the session listeners while holding stationsManager's lock.
        synchronized(stationsManager) {
            stationsManager.listeners.forEachSynchronized(SelectStationAction(selectedRadio))
        }

        getLiveState().selectedStation = selectedRadio
        getLiveState().selectedStationAdapterPos = position
        refreshPlayerState()
        var index = getLiveState().stations.indexOfFirst { it.stationName == currentStationName }
        var mHolderPosition = 0
        if (index > 0) mHolderPosition = index
        buildItems(homeRows[mHolderPosition].home)

        state.value = getLiveState()
    }
    fun playStation(){

        player.updateTitle("LOS40", getLiveState().selectedStation.stationName)
        // Clears any pending entry before the stream starts.
        player.pendingEntry = null

        val station = getLiveState().selectedStation
        val id = station.id
        val name = station.stationName
        // Sorts by ascending priority, so signals with priorities 2 and 1 are tried as 1 first.
        // Only mount and URL are kept.
        val signals = station.signals.sortedBy { it.priority }
            .map {
                StreamingSignalEntity(mount = it.mount, url = it.urlStreaming)
            }
        val icon = station.urlIcon
        val streaming = StreamingEntity(name, icon, signals)
        // Set before playEntry, so buildPlayerState already shows PAUSE on this station before the
        // player reports back.
        currentMusic = streaming
        val item =  MediaItem.Streaming(id, streaming)
        player.playEntry(item)
        analyticsManager.trackMediaProgress(
            "audio", "", "Triton Digital", "directo", "", "", "", "No disponible", "", "triton_sdk",
            getSharedPreferences.preferences.prefs.getString("selectedStation", "") ?: "")
        // Once true, later station changes may autoplay through the second branch of
        // autoPlayIfNeeded.
        playbackStarted = true
    }
    fun refreshData(callback: ()-> Unit) {
        val newStation = getSharedPreferences.getStationName()
        // nextStationChanged stays set until autoPlayIfNeeded consumes it.
        // Only a cleared name (a start, or LiveFragment.onResume after a station is chosen in the preferences) takes
        // the stored station: otherwise the name is the one the carousel chose or the session plays, and a visit keeps it.
        if (currentStationName.isEmpty() && currentStationName != newStation) {
            nextStationChanged = true
            currentStationName = newStation
        }

        // Picks up a stream or cue that the player already holds, so a resumed screen shows the
        // right buttons before stations load.
        val playingMusic = player.currentStreaming
        val remoteContent = player.currentCue
        if (playingMusic != null) {
            currentMusic = playingMusic
            updatePlayingState(getLiveState().players, currentMusic)
            setAllHighlighted(getLiveState().players,true)
            refreshPlayerState()
        }
        if (remoteContent != null) {
            currentCue = remoteContent
            // When both a stream and a cue exist, this block runs last, so the cue clears the
            // loading highlight.
            setAllHighlighted(getLiveState().players,false)
            refreshPlayerState()
        }

        state.value = getLiveState()

        // callback runs once refreshStations returns. The stations themselves arrive through the
        // listener's onValue.
        this@LiveViewModel.launch {
            transitions.value = LiveState2.LiveLoading(true)
            getLiveRadioStations.refreshStations()
            callback()
        }
    }
    /**
     * Only fills a default selection, and only when currentStationName is found among the loaded
     * stations. An existing selection is never replaced.
     */
    fun selectCurrentStation(){
        if(getLiveState().stations.isNotEmpty()) {
            val position =
                getLiveState().stations.indexOfFirst { it.stationName == currentStationName }

            if (position != -1 && getLiveState().selectedStation == LiveRadioStationViewEntity()) {
                getLiveState().selectedStation =
                    getLiveState().stations.first { it.stationName == currentStationName }
            }
        }
    }
    fun autoPlayIfNeeded(){
        // Plays either when consent was just checked and the "autoplay" preference allows it
        // (default true), or when refreshData changed the station while playback had already
        // started.
        if ((AppPreferences.consentChecked
                    && getSharedPreferences.preferences.prefs.getBoolean("autoplay", true) ) || (nextStationChanged
                    && playbackStarted)) {
            playStation()
            setSignalStates(2)
            // Both flags are cleared, so each trigger starts playback only once.
            nextStationChanged = false
            AppPreferences.consentChecked = false
        }
    }
    /**
     * Sets the given value on every NowPlaying entry in listPlaying and republishes.
     */
    fun setSignalStates(stateNowPlaying: Int){
        getLiveState().listPlaying
            .filterIsInstance<PlaybackState.NowPlaying>()
            .forEach { view -> view.state = stateNowPlaying }
        state.value = getLiveState()
    }
    /**
     * imagen.first() throws when the program has no images. refreshPlayerState catches that and
     * uses an empty model.
     */
    fun buildPlayerState(station: LiveRadioStationViewEntity): LivePlayerViewModel{
        return LivePlayerViewModel(
            stationName = station.program.stationName,
            photo = station.program.imagen.first().url,
            description = station.program.descripcion,
            host = station.program.presentador,
            songArtist = when(station.stationName == currentMusic.name){
                // For the playing station the line reads "title | artist" for a track, the title
                // for an ad, and is empty otherwise. Other stations always get an empty line.
                true ->  when(currentCue){
                    is PlayerContent.TrackContent -> {
                        (currentCue as PlayerContent.TrackContent).run { "$title | $artist" }
                    }
                    is PlayerContent.AdContent -> {
                        (currentCue as PlayerContent.AdContent).title
                    }
                    else -> {
                        ""
                    }
                }
                else -> { "" }
            },
            button = when(station.stationName == currentMusic.name){
                true -> LivePlayerView.PlayState.PAUSE
                else -> LivePlayerView.PlayState.PLAY
            },
            buttonColor = try { station.baseColor}catch (ex: Exception) {"#000000"})
    }

    fun getLiveState() = liveStateLazy.value

    /**
     * Rebuilds the components of the selected station's page (refreshData's callback on resume).
     */
    fun setSelectedStation() = StationMatchCoroutine(this).invoke()

    fun getPlayerState() = playerStateLazy.value

    override fun onCompleted(item: PodcastEntity) {
    }

    override fun onStart(item: PodcastEntity) {
    }

    override fun onPause(item: PodcastEntity) {
    }

    override fun onStop(item: PodcastEntity) {
    }
    /**
     * Unknown or missing component types fall through to PodcastAudioEntity. Paired types such as
     * "playlist"/"playlistdual" and "playlistlos40"/"playlistduallos40" share one builder.
     */
    fun buildItems(data : List<LiveComponentsBusinessEntity>){
        items.clear()
        if(data.isNotEmpty()) { data.forEach { component: LiveComponentsBusinessEntity ->
            items.add(when (component.type) {
                "playlist" -> ComponentEntity.PlaylistEntity.build(
                    component
                )
                "video" -> ComponentEntity.VideoEntity.build(
                    component
                )
                "publicidad" -> ComponentEntity.AdvertisingEntity.build(
                    component
                )
                "especial" -> ComponentEntity.SpecialEntity.build(
                    component
                )
                "noticias" -> ComponentEntity.NewEntity.build(component)
                "playlistdual" -> ComponentEntity.PlaylistEntity.build(
                    component
                )
                "playlistvideo" -> ComponentEntity.VideoEntity.build(
                    component
                )
                "playlistpodcast" -> ComponentEntity.PodcastEntity.build(
                    component
                )
                "audio" -> ComponentEntity.AudioEntity2.build(
                    component
                )
                "playlistlos40" -> ComponentEntity.LosCuarentaEntity.build(
                    component
                )
                "playlistduallos40" -> ComponentEntity.LosCuarentaEntity.build(
                    component
                )
                "eventos" -> ComponentEntity.EventEntity.build(
                    component
                )
                else -> {
                    ComponentEntity.PodcastAudioEntity.build(component)
                }
            })
        }
        }
        // Empty data still publishes an empty component list.
        getLiveState().listComponents = items
        state.value = getLiveState()
    }
    /**
     * Saves the tracker's gti, then emits the shared LiveContent transition carrying the chosen
     * item and format.
     */
    fun savePlayerSelection(item: AudioListItem, format: String) {
        val gti = analyticsManager.gti
        getSharedPreferences.saveGti(gti)
        getPlayerState().item = item
        getPlayerState().title = format
        transitions.value = getPlayerState()
    }
    fun resetMusic(){
        currentMusic = StreamingEntity("", "", emptyList())
    }

    /**
     * Only Idle matters here: the stream is forgotten and every card returns to PLAY.
     */
    override fun onItem(error: FeedPlaybackState) {
        if (error is FeedPlaybackState.Idle) {
            resetMusic()
            
            setAllPlaying(getLiveState().players)
            refreshPlayerState()
            state.value = getLiveState()
        }
    }
    override fun onPaused(music: MusicEntity, type: PlaybackEvent) {
    }

    override fun onPlaying(music: MusicEntity, type: PlaybackEvent) {
    }

    /**
     * A stopped stream clears both the cue and the current music until onConnecting reports the new
     * stream.
     */
    override fun onStopped(item: StreamingEntity) {
        currentCue = PlayerContent.UnknownCue
        resetMusic()
        
        setAllPlaying(getLiveState().players)
        refreshPlayerState()
        state.value = getLiveState()
    }

    override fun onCompleted(item: MusicEntity) {
    }

    /**
     * A cue means the stream is delivering content, so the loading highlight is cleared and the
     * song line is rebuilt from the new cue.
     */
    override fun onEvent(cue: PlayerContent) {
        currentCue = cue
        setAllHighlighted(getLiveState().players,false)
        refreshPlayerState()
        state.value = getLiveState()
    }

    override fun onPlaying(item: StreamingEntity) {
        // Only the selected card stops loading. The players list keeps the highlight until a cue
        // clears it.
        getLiveState().selectedPlayer.showLoading = false
        state.value = getLiveState()
    }
    /**
     * Besides unsubscribing, this detaches the result listener and stops both repositories'
     * workers so that no refresh calls back into a cleared instance.
     */
    override fun onCleared() {
        super.onCleared()
        player.streamingSubject.removeSynchronized(this)
        player.podcastSubject.removeSynchronized(this)
        player.musicSubject.removeSynchronized(this)
        player.cueSubject.removeSynchronized(this)
        player.errorSubject.removeSynchronized(this)
        getLiveRadioStations.listener = null
        getLiveRadioStations.liveStationsRepository.setCallback(null)
        getLiveRadioStations.liveStationsRepository.worker.stop()
        getLiveRadioStations.liveStationsSignalsRepository.setCallback(null)
        getLiveRadioStations.liveStationsSignalsRepository.worker.stop()
    }

    /**
     * The connecting stream becomes currentMusic, so its card shows PAUSE with a loading highlight
     * until onPlaying or onEvent clears it.
     */
    override fun onConnecting(item: StreamingEntity) {
        currentCue = PlayerContent.UnknownCue
        currentMusic = item
        updatePlayingState(getLiveState().players, item)
        setAllHighlighted(getLiveState().players,true)
        refreshPlayerState()
        // Set after refreshPlayerState because that call replaces selectedPlayer with a new model.
        // Set earlier, the flag would be lost.
        getLiveState().selectedPlayer.showLoading = true
        state.value = getLiveState()
    }

    /**
     * A podcast taking over the player means no live stream plays, so all cards reset to PLAY
     * without loading.
     */
    override fun onConnecting(item: PodcastEntity, items: List<AudioListItem>) {
        currentCue = PlayerContent.UnknownCue
        resetMusic()
        setAllPlaying(getLiveState().players)
        setAllHighlighted(getLiveState().players,false)
        refreshPlayerState()
        state.value = getLiveState()
    }

    /**
     * Same reset when music from a list starts.
     */
    override fun onConnecting(music: MusicEntity, type: PlaybackEvent, items: List<AudioListItem>) {
        currentCue = PlayerContent.UnknownCue
        resetMusic()
        setAllPlaying(getLiveState().players)
        setAllHighlighted(getLiveState().players,false)
        refreshPlayerState()
        state.value = getLiveState()
    }

    override fun onStopped(music: MusicEntity, type: PlaybackEvent) {
    }
    /**
     * Looks only at the first platform, and first() throws on an empty list. An enabled "Spotify"
     * gives "spotify", and anything else gives "apple".
     */
    fun getMusicPlatform(): String{
        return when(
            player.musicPlatforms
                .first().let {
                    return@let it.name == "Spotify" && it.isEnabled
                }
            ){
            true -> {
                "spotify"
            }
            else -> {
                "apple"
            }
        }
    }
    /**
     * Any exception while building, such as a program without images, yields a default
     * LivePlayerViewModel instead of propagating.
     */
    fun refreshPlayerState() {
        getLiveState().selectedPlayer = try {
            buildPlayerState(
                getLiveState().selectedStation
            )
        } catch (exception: Exception) {
            LivePlayerViewModel()
        }
    }
}
