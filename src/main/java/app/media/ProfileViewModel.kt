/*
 * Turns playback callbacks from a PlayerController and a FavouritesManager into one
 * PlayerState.Player and republishes it through state.value after each change. init subscribes to
 * ten subjects and asks the player to replay its session, and onCleared removes the same ten. Each
 * onConnecting callback records which stream, podcast or music item is current. Play, pause and
 * stop callbacks for any other item are then ignored. The login flag that onToggle stores decides
 * whether a favourite image is offered when music or a podcast loads.
 */
package app.media

import android.content.Context
import analytics2.AnalyticsTracker
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.favourites.NavigationControls
import app.feed.PreferencesManager
import app.feed.model.MusicEntity
import app.feed.model.PlayerContent
import app.feed.model.PlaybackState
import app.feed.model.PodcastEntity
import app.feed.model.SeekEntity
import app.feed.model.StreamingEntity
import app.feed.model.TodEntity
import app.items.AudioListItem
import app.media2.ActionListener
import app.media2.ClickListener
import app.media2.EventListener2
import app.media2.ItemListener
import app.media2.ListListener
import app.media2.PlayerController
import app.media2.PlaybackEvent
import app.media2.SelectionListener
import app.media2.StateListener
import app.media2.TextListener
import app.media2.ToggleListener

class ProfileViewModel(val player: PlayerController, val favouritesManager: FavouritesManager, analyticsManager: AnalyticsTracker, val getSharedPreferences: PreferencesManager,private val context: Context) :
    BaseViewModel<PlayerState, MediaState>(analyticsManager),
    TextListener,
    ActionListener,
    ListListener,
    StateListener,
    SelectionListener,
    EventListener2,
    ClickListener,
    ItemListener,
    ToggleListener,
    NavigationControls
{

    // Reuses the current player state if there is one, otherwise starts from the defaults.
    val playerState by lazy {
        state.value.let {
            if (it is PlayerState.Player) it
            else PlayerState.Player()
        }
    }
    // All three are null after an ad's onPlaying, so every guarded play, pause or stop callback
    // returns early until the next onConnecting.
    private var currentProgram: StreamingEntity? = null
    private var currentLive: PodcastEntity? = null
    private var currentMusic: MusicEntity? = null
    // This starts as false, so until onToggle arrives, music and podcast loads treat the user as
    // logged out. For example, a podcast loaded first gets MediaType.IMAGE.
    private var loggedIn: Boolean = false

    init {
        // Each subscription made here has a matching removeSynchronized in onCleared. Add or drop
        // them in pairs.
        player.titleSubject.addSynchronized(this)
        player.streamingSubject.addSynchronized(this)
        player.podcastSubject.addSynchronized(this)
        player.musicSubject.addSynchronized(this)
        player.todSubject.addSynchronized(this)
        player.cueSubject.addSynchronized(this)
        player.seekSubject.addSynchronized(this)
        player.errorSubject.addSynchronized(this)
        favouritesManager.refreshEvent.addSynchronized(this)
        player.stateSubject.addSynchronized(this)
        // A new home's mini player joins last (after the home's view model and the maximized player): they all hear
        // what the player already holds.
        player.replaySession()
    }

    override fun onStopped(streaming: StreamingEntity) {
        // Callbacks for any stream other than the one set in onConnecting are dropped. The check uses
        // equality, so an equal but separate instance still gets through.
        if (currentProgram != streaming) return
        playerState.apply {
            showPlayButton = true
            showPauseButton = false
            showLoadingButton = false
        }
        // playerState is one shared instance changed in place, so any field a handler leaves alone keeps
        // the value from earlier events.
        state.value = playerState
    }

    override fun onStart(podcast: PodcastEntity) {
        if (currentLive != podcast) return
        playerState.apply {
            showPlayButton = false
            showPauseButton = true
            showLoadingButton = false
        }
        state.value = playerState
    }

    // Each loader (the onConnecting callbacks and the ad's onPlaying) sets at most one of the three
    // current fields and clears the others. Only play and pause callbacks for the active kind get
    // past their guards.
    override fun onConnecting(streaming: StreamingEntity) {
        currentProgram = streaming
        currentLive = null
        currentMusic = null
        playerState.apply {
            coverUrl = ""
            text1 = streaming.name
            text2 = ""
            showPlayButton = false
            showPauseButton = false
            showLoadingButton = true
            showSeekBar = false
            favouriteState = MediaType.NONE
        }
        state.value = playerState
    }

    override fun onPlaying(streaming: StreamingEntity) {
        if (currentProgram != streaming) return
        playerState.apply {
            showPlayButton = false
            showPauseButton = true
            showLoadingButton = false
        }
        state.value = playerState
    }

    override fun onPause(podcast: PodcastEntity) {
        if (currentLive != podcast) return
        playerState.apply {
            showPlayButton = true
            showPauseButton = false
            showLoadingButton = false
        }
        state.value = playerState
    }

    override fun onStop(podcast: PodcastEntity) {
        if (currentLive != podcast) return
        playerState.apply {
            showPlayButton = true
            showPauseButton = false
            showLoadingButton = false
        }
        state.value = playerState
    }

    override fun onPaused(music: MusicEntity, type: PlaybackEvent) {
        if (currentMusic != music) return
        playerState.apply {
            showPlayButton = true
            showPauseButton = false
            showLoadingButton = false
        }
        state.value = playerState
    }

    override fun onPlaying(music: MusicEntity, type: PlaybackEvent) {
        if (currentMusic != music) return
        playerState.apply {
            showPlayButton = false
            showPauseButton = true
            showLoadingButton = false
        }
        state.value = playerState
    }

    // isLogged and register come from preferences, and register is false when no country is
    // stored. favouriteState is decided separately, from loggedIn.
    override fun onConnecting(music: MusicEntity, type: PlaybackEvent, items: List<AudioListItem>) {
        currentProgram = null
        currentLive = null
        currentMusic = music
        playerState.apply {
            text1 = music.title
            text2 = music.subtitle
            coverUrl = music.coverUrl
            isLogged = getSharedPreferences.isLogged()
            register = getSharedPreferences.getCountry()?.register ?: false
            // An audio or playlist entry matches only when its Apple Music id, Spotify id and
            // audio URL all equal the music's. forEach does not stop at a match, so the last
            // matching entry wins.
            items.forEach {

                when (it) {
                    is AudioListItem.ItemsAudioViewEntity -> {
                        if (it.idAppleMusic != music.appleMusicId || it.idSpotify != music.spotifyId || it.urlAudio != music.url) return@forEach
                        item = it
                    }
                    is AudioListItem.ItemsPlaylistViewEntity -> {
                        if (it.idAppleMusic != music.appleMusicId || it.idSpotify != music.spotifyId || it.urlAudio != music.url) return@forEach
                        item = it
                    }
                    else -> {}
                }
            }
            // For an audio entry, IMAGE needs both isFavEnable and logged out. isFavEnable true
            // with loggedIn false gives IMAGE, and with loggedIn true gives NONE. For any other
            // item, IMAGE depends only on being logged out.
            favouriteState = if (item is AudioListItem.ItemsAudioViewEntity) {
                val audio = item as? AudioListItem.ItemsAudioViewEntity
                if (audio!!.isFavEnable && !loggedIn) MediaType.IMAGE else MediaType.NONE
            } else if (!loggedIn) {
                MediaType.IMAGE
            } else {
                MediaType.NONE
            }
            showPlayButton = false
            showPauseButton = false
            showLoadingButton = true
            // Music is the only content that shows the seek bar when it loads. Streams, podcasts
            // and ads hide it.
            showSeekBar = true
        }
        state.value = playerState
    }

    override fun onCompleted(music: MusicEntity) {
    }

    // onRetry and onPrevious set isFav true and false, and both set isFavChange true. No method
    // here sets isFavChange back to false, so it stays true in later emissions.
    override fun onRetry() {
        playerState.apply {
            isFav = true
            isFavChange = true
        }
        state.value = playerState
    }

    // The title and subtitle are not used. The current state is simply published again.
    override fun onResult(title: String, subtitle: String) {
        state.value = playerState
    }

    // Copies duration and position as given, with no range check against each other.
    override fun onSeek(seek: SeekEntity) {
        playerState.apply {
            duration = seek.duration
            position = seek.position
        }
        state.value = playerState
    }

    override fun onCompleted(podcast: PodcastEntity) {
    }

    // Podcast entries of all three kinds match on audio URL alone, and the last match wins. A
    // match replaces the podcast's own title and subtitle with the entry's titleItem and subtitle.
    override fun onConnecting(podcast: PodcastEntity, items: List<AudioListItem>) {
        currentProgram = null
        currentLive = podcast
        currentMusic = null
        playerState.apply {
            text1 = podcast.title
            text2 = podcast.subtitle
            coverUrl = podcast.coverUrl
            items.forEach {
                when (it) {

                    is AudioListItem.ItemsPodcastDetailViewEntity -> {
                        if (it!!.urlAudio != podcast.url) return@forEach
                        item = it
                        text1 = it!!.titleItem
                        text2 = it.subtitle
                    }
                    is AudioListItem.ItemsPodcastViewEntity -> {
                        if (it!!.urlAudio != podcast.url) return@forEach
                        // A list entry is stored in its detail form, so item has one type for both
                        // podcast variants.
                        item = AudioListItem.ItemsPodcastDetailViewEntity(
                            urlImg = it.urlImg,
                            titlePrincipal = it.titlePrincipal,
                            titleItem = it.titleItem,
                            subtitle = it.subtitle,
                            schedule = it.schedule,
                            urlAudio = it.urlAudio,
                            firebaseDestination = it.firebaseDestination,
                            origin = it.origin,
                            idAppleMusic = it.idAppleMusic,
                            idSpotify = it.idSpotify,
                            idNordetor = it.idNordetor,
                            date = it.date,
                            time = it.time,
                            typeItem = it.typeItem,
                            urlTfp = it.urlTfp
                        )
                        text1 = it.titleItem
                        text2 = it.subtitle
                    }
                    is AudioListItem.ItemsAudioViewEntity -> {
                        // The audio entry is stored as it is, together with its text.
                        if (it!!.urlAudio != podcast.url) return@forEach
                        item = it
                        text1 = it.titleItem
                        text2 = it.subtitle
                    }
                    else -> {}
                }
            }
            // Unlike the music path, this does not look at isFavEnable. Logged out gives IMAGE and
            // logged in gives NONE.
            favouriteState = if(loggedIn) MediaType.NONE else MediaType.IMAGE
            isLogged = getSharedPreferences.isLogged()
            register = getSharedPreferences.getCountry()?.register ?: false
            showPlayButton = false
            showPauseButton = false
            showLoadingButton = true
            showSeekBar = false
        }
        state.value = playerState
    }

    override fun onStopped(music: MusicEntity, type: PlaybackEvent) {
        if (currentMusic != music) return
        playerState.apply {
            showPlayButton = true
            showPauseButton = false
            showLoadingButton = false
        }
        state.value = playerState
    }

    // An ad leaves the cover and texts untouched, since onEvent fills those from cues. It shows
    // the pause button at once and clears all current items.
    override fun onPlaying(tod: TodEntity) {
        currentProgram = null
        currentLive = null
        currentMusic = null
        playerState.apply {
            showPlayButton = false
            showPauseButton = true
            showLoadingButton = false
            showSeekBar = false
            favouriteState = MediaType.NONE
        }
        state.value = playerState
    }

    override fun onCompleted(tod: TodEntity) {
    }

    override fun onPrevious() {
        playerState.apply {
            isFav = false
            isFavChange = true
        }
        state.value = playerState
    }

    // A track's subtitle joins artist and album with "... ". For example, artist "A" and album "B"
    // give "A... B". An ad keeps only its title, and an unknown cue clears the cover and both
    // texts.
    override fun onEvent(cue: PlayerContent) {
        when(cue) {
            is PlayerContent.TrackContent -> {
                playerState.apply {
                    coverUrl = cue.coverUrl
                    text1 = cue.title
                    text2 = "${cue.artist}... ${cue.album}"
                }
            }
            is PlayerContent.AdContent -> {
                playerState.apply {
                    coverUrl = ""
                    text1 = cue.title
                    text2 = ""
                }
            }
            is PlayerContent.UnknownCue -> {
                playerState.apply {
                    coverUrl = ""
                    text1 = ""
                    text2 = ""
                }
            }
        }
        state.value = playerState
    }

    // The value is only stored here. It takes effect at the next music or podcast onConnecting.
    override fun onToggle(logged: Boolean) { loggedIn = logged }

    // A playlist entry is copied field by field into an audio entry, so the favourites check sees
    // the audio type. Every other item is checked as it is. The arguments are positional and must
    // follow the order of ItemsAudioViewEntity's constructor.
    fun isFavourite(item: AudioListItem): Boolean{
        return favouritesManager.isFavourite(
            if (item is AudioListItem.ItemsPlaylistViewEntity) {
                AudioListItem.ItemsAudioViewEntity(
                    item.urlImg,
                    item!!.titlePrincipal,
                    item.titleItem,
                    item.subtitle,
                    item!!.urlAudio,
                    item!!.firebaseDestination,
                    item!!.origin,
                    item!!.idAppleMusic,
                    item!!.idSpotify,
                    item!!.idNordetor,
                    item.urlVideo,
                    item.typeVideo,
                )
            } else {
                item
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        player.titleSubject.removeSynchronized(this)
        player.streamingSubject.removeSynchronized(this)
        player.podcastSubject.removeSynchronized(this)
        player.musicSubject.removeSynchronized(this)
        player.todSubject.removeSynchronized(this)
        player.cueSubject.removeSynchronized(this)
        player.seekSubject.removeSynchronized(this)
        player.errorSubject.removeSynchronized(this)
        player.stateSubject.removeSynchronized(this)
        favouritesManager.refreshEvent.removeSynchronized(this)
    }

    override fun isScreenTrackingEnabled() = false

    // Only PlaybackState.Idle changes the UI, back to showing the play button. Every other state
    // is ignored here.
    override fun onItem(error: PlaybackState) {
        if (error is PlaybackState.Idle) {
            playerState.apply {
                showPlayButton = true
                showPauseButton = false
                showLoadingButton = false
            }
            state.value = playerState
        }
    }
}
