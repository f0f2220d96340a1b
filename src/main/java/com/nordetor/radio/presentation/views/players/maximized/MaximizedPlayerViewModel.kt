/*
 * Keeps the full-screen player's display state in step with a PlayerController and a
 * FavouritesManager. The constructor subscribes this object to ten subjects and onCleared removes
 * it from the same ten. Every callback changes one shared PlayerEntry.Player, reached through
 * playerState, and then assigns it back to state. Each onConnecting variant records which stream,
 * podcast or music is current, and later play, pause and stop callbacks change playState only when
 * they carry that same entity. Favourite actions go through updateFavourite and isFavourite, which
 * read stored preferences and turn playlist items into audio items first.
 */
package com.nordetor.radio.presentation.views.players.maximized

import analytics2.AnalyticsTracker
import android.content.Context
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.favourites.NavigationControls
import model.player.ItemActionType
import model.player.MusicProvider
import model.player.PlaybackState as PlayState
import app.items.AudioListItem
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.media2.ActionListener
import app.media2.ClickListener
import app.media2.EventListener2
import app.media2.ItemListener
import app.media2.ListListener
import app.media2.PlaybackEvent
import app.media2.PlayerController
import app.media2.SelectionListener
import app.media2.StateListener
import app.media2.TextListener
import app.media2.ToggleListener
import app.feed.model.MusicEntity
import app.feed.model.PlaybackState
import app.feed.model.PlayerContent
import app.feed.model.PodcastEntity
import app.feed.model.SeekEntity
import app.feed.model.StreamingEntity
import app.feed.model.TodEntity
import app.feed.PreferencesManager

/**
 * Two inherited holders carry the output: state gets the player display, and transitions gets
 * either the Bound item holder or the Unbound signal that updateFavourite sends.
 */
class MaximizedPlayerViewModel(
    val player: PlayerController,
    private val favouritesManager: FavouritesManager,
    analyticsManager: AnalyticsTracker,
    private val getSharedPreferences: PreferencesManager,
    private val context: Context
) : BaseViewModel<PlayerEntry, MaximizedPlayerState>(analyticsManager), TextListener,
    ActionListener, ListListener, StateListener, SelectionListener,
    EventListener2, ClickListener, ItemListener, ToggleListener, NavigationControls {

    /**
     * After any content load exactly one of these is non-null, and after the ad's onPlaying all three are
     * null. Play and pause callbacks compare against them.
     */
    var currentProgram: StreamingEntity? = null
    /**
     * Set only by the podcast onConnecting; onStart, onPause and onStop compare their podcast with
     * it using ==, which means equals().
     */
    var currentPlaylist: PodcastEntity? = null
    /**
     * Set only by the music onConnecting; the music onPlaying, onPaused and onStopped callbacks
     * compare against it.
     */
    var currentMusic: MusicEntity? = null

    /**
     * Written only by onToggle and read when a podcast or music onConnecting picks favouriteState.
     * It starts false, so before any toggle a podcast shows BUTTON and music shows IMAGE, for an
     * audio item only when isFavEnable is set.
     */
    var favourite = false

    // Reuses the state already held by the live data, if any
    private val stateLazy = lazy {
        (state.value as? PlayerEntry.Player) ?: PlayerEntry.Player()
    }

    /**
     * Same reuse rule as stateLazy, applied to transitions, so updateItems always edits one Bound
     * instance.
     */
    private val itemsLazy = lazy {
        (transitions.value as? MaximizedPlayerState.Bound) ?: MaximizedPlayerState.Bound()
    }
    private val items: MaximizedPlayerState.Bound by itemsLazy

    /**
     * These ten subjects match the ten removed in onCleared, so a new subscription here needs a
     * matching removal there.
     */
    init {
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
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Stores the item as listener on the shared Bound and assigns it to transitions, so observers
     * get the same instance every time.
     */
    fun updateItems(itemsViewEntity: AudioListItem) {
        items.listener = itemsViewEntity
        transitions.value = items
    }

    /**
     * Position and duration are copied as they arrive, with no clamping, so a position past the
     * duration reaches the view unchanged.
     */
    override fun onSeek(seek: SeekEntity) {
        playerState.duration = seek.duration
        playerState.position = seek.position
        state.value = playerState
    }

    /**
     * Only Idle changes anything, by setting PLAY; any other PlaybackState is ignored and nothing
     * is published.
     */
    override fun onItem(error: PlaybackState) {
        if (error is PlaybackState.Idle) {
            playerState.playState = PlayState.PLAY
            state.value = playerState
        }
    }

    /**
     * Music counterpart of onStopped: PLAY is set only when the paused music equals currentMusic.
     */
    override fun onPaused(music: MusicEntity, type: PlaybackEvent) {
        if (currentMusic == music) {
            playerState.playState = PlayState.PLAY
            state.value = playerState
        }
    }

    /**
     * text1 and text2 are written only here, so they keep the last title and subtitle across
     * content changes.
     */
    override fun onResult(title: String, subtitle: String) {
        playerState.text1 = title
        playerState.text2 = subtitle
        state.value = playerState
    }

    /**
     * A stop for a stream other than currentProgram is ignored, and so is any stop that arrives
     * after an ad's onPlaying has cleared currentProgram.
     */
    override fun onStopped(program: StreamingEntity) {
        if (currentProgram == program) {
            playerState.playState = PlayState.PLAY
            state.value = playerState
        }
    }

    /**
     * Unknown cues clear the cover and both texts, and ads keep only their title. Any other cue
     * type leaves these fields as they are but still publishes state.
     */
    override fun onEvent(cue: PlayerContent) {
        if (cue is PlayerContent.UnknownCue) {
            playerState.coverUrl = ""
            playerState.text3 = ""
            playerState.text4 = ""
        } else if (cue is PlayerContent.AdContent) {
            playerState.coverUrl = ""
            playerState.text3 = cue.title
            playerState.text4 = ""
        } else if (cue is PlayerContent.TrackContent) {
            playerState.coverUrl = cue.coverUrl
            playerState.text3 = cue.title
            playerState.text4 = cue.artist
        }
        state.value = playerState
    }

    /**
     * State is not pushed here; the flag takes effect when a music or podcast onConnecting next builds
     * the favourite state.
     */
    override fun onToggle(enabled: Boolean) {
        favourite = enabled
        playerState.hideFavourite = enabled
    }

    /**
     * Podcast counterpart of onPlaying: PAUSE is set while the matching podcast plays, just as the
     * stop and pause callbacks set PLAY.
     */
    override fun onStart(podcast: PodcastEntity) {
        if (currentPlaylist == podcast) {
            playerState.playState = PlayState.PAUSE
            state.value = playerState
        }
    }

    /**
     * Clearing all three current references means play and pause callbacks for the earlier content
     * are ignored until the next onConnecting. Seek, navigation, favourite, share and vote
     * controls are hidden meanwhile.
     */
    override fun onPlaying(tod: TodEntity) {
        currentProgram = null
        currentPlaylist = null
        currentMusic = null
        playerState.seekVisible = false
        playerState.playState = PlayState.PAUSE
        playerState.advanceReverseVisible = false
        playerState.nextPreviousVisible = false
        playerState.favouriteState = ItemActionType.NONE
        playerState.shareVisible = false
        playerState.voteVisible = false
        playerState.linkedPlatformState = MusicProvider.TRITON
        state.value = playerState
    }

    /**
     * Marks the current item as not favourite, so the next updateFavourite, which reads isFav,
     * calls addFavourite.
     */
    override fun onPrevious() {
        val favChange = true
        playerState.isFav = false
        playerState.isFavChange = favChange
        state.value = playerState
    }

    override fun onPlaying(program: StreamingEntity) {
        if (currentProgram == program) {
            playerState.playState = PlayState.PAUSE
            state.value = playerState
        }
    }

    /**
     * super runs first, then this object is detached from the ten subjects joined in init.
     */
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
        favouritesManager.refreshEvent.removeSynchronized(this)
        player.stateSubject.removeSynchronized(this)
    }

    /**
     * Completion callbacks change nothing, so playState keeps whatever the last play, pause or
     * stop callback set.
     */
    override fun onCompleted(tod: TodEntity) {

    }

    /**
     * onPause and onStop for the matching podcast both set PLAY; a podcast that is not current is
     * ignored.
     */
    override fun onPause(podcast: PodcastEntity) {
        if (currentPlaylist == podcast) {
            playerState.playState = PlayState.PLAY
            state.value = playerState
        }
    }

    override fun onStop(podcast: PodcastEntity) {
        if (currentPlaylist == podcast) {
            playerState.playState = PlayState.PLAY
            state.value = playerState
        }
    }

    /**
     * The stream item is built from the cover already in playerState, for example one left by an
     * earlier track cue, not from the program itself.
     */
    override fun onConnecting(program: StreamingEntity) {
        currentProgram = program
        currentPlaylist = null
        currentMusic = null
        playerState.text3 = program.name
        playerState.text4 = ""
        val ph = program.name
        // The first signal's URL is taken without a check, so a program with an empty signals list
        // makes get(0) throw.
        val pruebah = program.signals.get(0).url
        val urlA = playerState.coverUrl
        playerState.item =
            AudioListItem.ItemsStreamingViewEntity(urlA, "", ph, "", pruebah)
        playerState.seekVisible = false
        playerState.playState = PlayState.LOADING
        playerState.advanceReverseVisible = false
        playerState.nextPreviousVisible = false
        playerState.favouriteState = ItemActionType.NONE
        playerState.shareVisible = false
        playerState.voteVisible = false
        playerState.linkedPlatformState = MusicProvider.TRITON
        state.value = playerState
    }

    /**
     * Counterpart of onPrevious: with isFav true, the next updateFavourite removes the item.
     */
    override fun onRetry() {
        val favChange = true
        playerState.isFav = true
        playerState.isFavChange = favChange
        state.value = playerState
    }

    /**
     * The loop never breaks, so when several entries share podcast.url the last one wins. With no
     * match, item keeps its earlier value. Example: entries [ItemsPodcastViewEntity with url A,
     * ItemsAudioViewEntity with url B] and podcast.url B make the audio entry the item, and text3
     * and text4 come from it.
     */
    override fun onConnecting(podcast: PodcastEntity, items: List<AudioListItem>) {
        currentProgram = null
        currentPlaylist = podcast
        currentMusic = null
        playerState.text3 = podcast.title
        playerState.text4 = podcast.subtitle
        playerState.coverUrl = podcast.coverUrl
        for (entry in items) {
            val url = podcast.url
            if (entry is ItemsPodcastDetailViewEntity) {
                if (entry.urlAudio == url) {
                    playerState.item = entry
                    playerState.text3 = entry.titleItem
                    playerState.text4 = entry.subtitle
                }
            } else {
                if (entry is ItemsPodcastViewEntity) {
                    if (entry.urlAudio == url) {
                        // A list-level podcast entry becomes a detail entity, with an empty string
                        // passed as the ninth argument.
                        playerState.item = ItemsPodcastDetailViewEntity(
                            entry.urlImg, entry.titlePrincipal,
                            entry.titleItem, entry.subtitle, entry.schedule, entry.urlAudio,
                            entry.firebaseDestination, entry.origin,
                            "",
                            entry.idAppleMusic, entry.idSpotify,
                            entry.idNordetor, entry.date,
                            entry.time, entry.typeItem, entry.urlTfp
                        )
                        playerState.text3 = entry.titleItem
                        playerState.text4 = entry.subtitle
                    }
                    continue
                }
                // A matching ItemsAudioViewEntity becomes item and updates caption and footer.
                if (entry is ItemsAudioViewEntity) {
                    if (entry.urlAudio == url) {
                        playerState.item = entry
                        playerState.text3 = entry.titleItem
                        playerState.text4 = entry.subtitle
                    }
                    continue
                }
            }
        }

        playerState.isLogged = getSharedPreferences.isLogged()
        // When no country is stored this counts as not registered, as in updateFavourite.
        playerState.register = getSharedPreferences.getCountry()?.register ?: false
        // The list shown comes from the player, not from the items parameter used above for
        // matching.
        playerState.items = player.items
        playerState.seekVisible = true
        playerState.playState = PlayState.LOADING
        playerState.advanceReverseVisible = true
        playerState.nextPreviousVisible = true
        if (favourite) {
            playerState.favouriteState = ItemActionType.FAVOURITE
        } else {
            playerState.favouriteState = ItemActionType.BUTTON
        }
        playerState.shareVisible = false
        playerState.voteVisible = false
        playerState.linkedPlatformState = MusicProvider.TRITON
        state.value = playerState
    }

    /**
     * A match needs url, Spotify id and Apple Music id all equal. Audio and playlist entries both
     * qualify, other types are skipped, and the last match wins. Example: two audio entries with
     * identical ids and url leave the second one as item.
     */
    override fun onConnecting(music: MusicEntity, type: PlaybackEvent, items: List<AudioListItem>) {
        currentProgram = null
        currentPlaylist = null
        currentMusic = music
        playerState.text3 = music.title
        playerState.text4 = music.subtitle
        playerState.coverUrl = music.coverUrl
        for (entry in items) {
            val url = music.url
            val spotifyId = music.spotifyId
            val appleMusicId = music.appleMusicId
            if (entry is ItemsAudioViewEntity) {
                if (entry.idAppleMusic == appleMusicId && entry.idSpotify == spotifyId && entry.urlAudio == url
                ) {
                    playerState.item = entry
                }
            } else {
                if (entry !is ItemsPlaylistViewEntity) {
                    continue
                }

                if (entry.idAppleMusic == appleMusicId && entry.idSpotify == spotifyId && entry.urlAudio == url
                ) {
                    playerState.item = entry
                }
            }

        }

        playerState.isLogged = getSharedPreferences.isLogged()
        playerState.register = getSharedPreferences.getCountry()?.register ?: false
        playerState.items = player.items
        playerState.seekVisible = true
        playerState.playState = PlayState.LOADING
        playerState.advanceReverseVisible = false
        playerState.nextPreviousVisible = true
        // For an ItemsAudioViewEntity the image shows only when the item allows favourites and
        // favourite is false; any other item shows it whenever favourite is false.
        val item = playerState.item
        if (item is ItemsAudioViewEntity) {
            if (item.isFavEnable && !favourite) {
                playerState.favouriteState = ItemActionType.IMAGE
            } else {
                playerState.favouriteState = ItemActionType.NONE
            }
        } else if (!favourite) {
            playerState.favouriteState = ItemActionType.IMAGE
        } else {
            playerState.favouriteState = ItemActionType.NONE
        }
        playerState.shareVisible = true
        playerState.voteVisible = music.isLos40
        val provider: MusicProvider
        // Example: Paused gives SPOTIFY, Stopped gives APPLE_MUSIC, and any other event gives
        // TRITON.
        if (type == PlaybackEvent.Paused.INSTANCE) {
            provider = MusicProvider.SPOTIFY
        } else if (type == PlaybackEvent.Stopped.INSTANCE) {
            provider = MusicProvider.APPLE_MUSIC
        } else {
            provider = MusicProvider.TRITON
        }

        playerState.linkedPlatformState = provider
        state.value = playerState
    }

    override fun onPlaying(music: MusicEntity, type: PlaybackEvent) {
        if (currentMusic == music) {
            playerState.playState = PlayState.PAUSE
            state.value = playerState
        }
    }

    override fun onStopped(music: MusicEntity, type: PlaybackEvent) {
        if (currentMusic == music) {
            playerState.playState = PlayState.PLAY
            state.value = playerState
        }
    }

    /**
     * Three outcomes. Registered but not logged in sends Unbound and stores the screen name as the
     * analytics origin. Registered and logged in adds or removes the item according to isFav. Not
     * registered, including when no country is stored, does nothing.
     */
    fun updateFavourite() {
        val register = getSharedPreferences.getCountry()?.register ?: false
        val isLogged = getSharedPreferences.isLogged()
        if (register && !isLogged) {
            transitions.value = MaximizedPlayerState.Unbound.INSTANCE
            getSharedPreferences.setOriginAnalytics(analyticsManager.screenName)
        } else if (register) {
            val favouriteItem: AudioListItem
            val item = playerState.item
            // Playlist items are stored in favourites as audio items
            if (item is ItemsPlaylistViewEntity) {
                favouriteItem = ItemsAudioViewEntity(
                    item.urlImg, item.titlePrincipal,
                    item.titleItem, item.subtitle, item.urlAudio, item.firebaseDestination,
                    item.origin, item.idAppleMusic, item.idSpotify, item.idNordetor,
                    item.urlVideo, item.typeVideo
                )
            } else {
                // This branch requires a non-null item, so calling it before any onConnecting has
                // set item throws NullPointerException.
                favouriteItem = playerState.item!!
            }
            val isFav = playerState.isFav
            // isFav is not flipped here; it changes only through onRetry and onPrevious.
            if (isFav) {
                favouritesManager.removeFavourite(favouriteItem)
            } else {
                favouritesManager.addFavourite(favouriteItem, context)
            }
        }
    }

    /**
     * This only queries. A ItemsPlaylistViewEntity is converted exactly as in updateFavourite so the lookup
     * uses the same form that was stored.
     */
    fun isFavourite(item: AudioListItem): Boolean {
        val target: AudioListItem
        if (item is ItemsPlaylistViewEntity) {
            target = ItemsAudioViewEntity(
                item.urlImg, item.titlePrincipal, item.titleItem, item.subtitle,
                item.urlAudio, item.firebaseDestination, item.origin,
                item.idAppleMusic, item.idSpotify, item.idNordetor,
                item.urlVideo, item.typeVideo
            )
        } else {
            target = item
        }

        return favouritesManager.isFavourite(target)
    }

    /**
     * Like the TOD and podcast completions, music completion leaves playState untouched.
     */
    override fun onCompleted(music: MusicEntity) {

    }

    override fun onCompleted(podcast: PodcastEntity) {

    }

    /**
     * The first read fixes the instance: a Player already in state is adopted, otherwise a default
     * one is made, and a Player assigned to state later from elsewhere is never picked up.
     */
    val playerState: PlayerEntry.Player
        get() = stateLazy.value

}
