/*
 * Keeps the in-memory favourite lists for five item kinds in step with the profile callback. Data
 * pushed through stateListener replaces every list and runs the per-kind event lists. addFavourite
 * and removeFavourite edit one list, log an analytics event, fire refreshEvent and hand the whole
 * list back to the profile callback to be saved. canAddFavourite enforces a remote-config save
 * limit and reports reaching, passing or nearing it through limitEvent. Users who are not logged
 * in get a dialog instead of a change.
 */
package app.favourites

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.clicks.QuaveRexDialog
import com.nordetor.radio.remoteconfigs.RemoteConfig
import app.currentprogram.MusicProfileViewEntity
import app.entity.ErrorBusinessEntity
import app.entity.MediaCollection
import app.feed.PreferencesManager
import app.feed.ProfileMusicCallback
import app.feed.ResultHolder
import app.items.AudioListItem
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsPodcastViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.sync.SynchronizedList

class FavouritesManager(val favourites: ProfileMusicCallback, val analyticsManager: AnalyticsTracker, val getSharedPreferences: PreferencesManager, val remoteConfig: RemoteConfig) {
    /**
     * Replaced wholesale by stateListener on each update, so references taken earlier may point at
     * an old, cleared list.
     */
    var audios: MutableList<ItemsAudioViewEntity> = mutableListOf()
    var playlists: MutableList<ItemsPlaylistViewEntity> = mutableListOf()
    var videos: MutableList<ItemsVideoViewEntity> = mutableListOf()
    var programs: MutableList<ItemsPodcastViewEntity> = mutableListOf()
    var podcasts: MutableList<ItemsPodcastDetailViewEntity> = mutableListOf()
    val cache: MutableList<AudioListItem> = mutableListOf()
    /**
     * Listeners here get one of the refresh actions after each add or remove that changes a list;
     * the per-kind event lists below run only when stateListener receives new data, and limitEvent
     * runs only from canAddFavourite.
     */
    val refreshEvent = SynchronizedList<NavigationControls>(this)
    val audiosEvent = SynchronizedList<ArtistListCallback>(this)
    val playlistsEvent = SynchronizedList<PodcastListCallback>(this)
    val videosEvent = SynchronizedList<AlbumListCallback>(this)
    val programsEvent = SynchronizedList<TrackListCallback>(this)
    val podcastsEvent = SynchronizedList<ProgramListCallback>(this)
    val limitEvent = SynchronizedList<PlayerControls>(this)

    /**
     * Handles a new MediaCollection: all lists are emptied and rebuilt from
     * MusicProfileViewEntity.build. Each kind's event list runs right after that kind is
     * reassigned, in the order playlists, audios, videos, programs, podcasts. A missing category
     * becomes an empty list rather than null.
     */
    val stateListener: ResultHolder.ResultListener<MediaCollection> = object : ResultHolder.ResultListener<MediaCollection> {
        override fun onValue(data: MediaCollection) {
            audios.clear()
            playlists.clear()
            videos.clear()
            programs.clear()
            podcasts.clear()
            cache.clear()
            val musicProfile = MusicProfileViewEntity.build(data)
            // A copy is taken so later add and remove calls edit this manager's list, not the
            // built profile's.
            playlists = musicProfile.playlist?.let {
                it.toMutableList()
            } ?: mutableListOf()

            playlistsEvent.forEachSynchronized(FirstEventAction(this@FavouritesManager))
            audios = musicProfile.audios?.let {
                it.toMutableList()
            } ?: mutableListOf()

            audiosEvent.forEachSynchronized(SecondEventAction(this@FavouritesManager))

            videos = musicProfile.videos?.let {
                it.toMutableList()
            } ?: mutableListOf()

            videosEvent.forEachSynchronized(ThirdEventAction(this@FavouritesManager))

            programs = musicProfile.programs?.let {
                it.toMutableList()
            } ?: mutableListOf()

            programsEvent.forEachSynchronized(FourthEventAction(this@FavouritesManager))

            podcasts = musicProfile.podscast?.let {
                it.toMutableList()
            } ?: mutableListOf()

            podcastsEvent.forEachSynchronized(FifthEventAction(this@FavouritesManager))
        }

        override fun onError(data: ErrorBusinessEntity) {

        }
    }

    /**
     * Registers stateListener on construction so profile updates from the callback flow into the
     * lists.
     */
    init {
        favourites.listener = stateListener
    }

    // Only videos, audios and podcasts count towards the save limit
    fun canAddFavourite(): Boolean {
        // With podcast_save_limit 50 and warning_save_limit 5: 51 saved items fire onSkip and
        // refuse, exactly 50 fire onPlay and refuse, and 44 saved items pass with onStop because
        // 44 + 1 equals 50 - 5. Other counts below 50 pass silently. The Long is narrowed with
        // toInt, so values beyond Int range wrap.
        val podcastSaveLimit = remoteConfig.remoteConfig.getLong("podcast_save_limit").toInt()
        val currentCount = videos.size + audios.size + podcasts.size
        if (currentCount > podcastSaveLimit) {
            limitEvent.forEachSynchronized {
                it.onSkip()
            }
            return false
        }
        if (currentCount == podcastSaveLimit) {
            limitEvent.forEachSynchronized {
                it.onPlay()
            }
            return false
        }
        val currentConfig = remoteConfig.remoteConfig
        // Warn once the next save reaches the warning threshold
        if (currentCount + 1 == (currentConfig.getLong("podcast_save_limit").toInt() - currentConfig.getLong("warning_save_limit").toInt())) {
            limitEvent.forEachSynchronized {
                it.onStop()
            }
        }
        return true
    }


    /**
     * Builds a "favorito" analytics event from the item's kind; value is true for an add and false
     * for a removal. Items of any other kind still send the event, with empty type, id and titles.
     */
    fun sendAnalytics(item: AudioListItem, value: Boolean) {
        var playerTitle = ""
        var streamIds = ""
        var nameAlbum = ""
        var formatName = ""
        var nameResourceProgram = ""
        // Only programs and podcast details fill the programamultimedia field. Podcast details are
        // reported with type "audio", and audio items use audioId rather than idNordetor as the
        // reference id.
        when (item) {
            is ItemsPlaylistViewEntity -> {
                playerTitle = item.titlePrincipal
                nameResourceProgram = item.titleItem
                streamIds = item.idNordetor
                formatName = "playlist"
            }
            is ItemsAudioViewEntity -> {
                playerTitle = item.titlePrincipal
                nameResourceProgram = item.titleItem
                streamIds = item.audioId
                formatName = "audio"
            }
            is ItemsVideoViewEntity -> {
                playerTitle = item.titlePrincipal
                nameResourceProgram = item.titleItem
                streamIds = item.idNordetor
                formatName = "video"
            }
            is ItemsPodcastViewEntity -> {
                playerTitle = item.titlePrincipal
                nameResourceProgram = item.titleItem
                streamIds = item.idNordetor
                formatName = "programa"
                nameAlbum = item.titleItem
            }
            is ItemsPodcastDetailViewEntity -> {
                playerTitle = item.titlePrincipal
                nameResourceProgram = item.titleItem
                streamIds = item.idNordetor
                formatName = "audio"
                nameAlbum = item.titleItem
            }
            else -> {
            }
        }

        // Album is always sent as "No disponible" and reproduccionmultimedia as empty, whatever
        // the item.
        val params = analyticsManager.buildBaseParams("favorito", analyticsManager.currentScreen)
        params["nordetor.programa"] = analyticsManager.filterProgramName("")
        params["nordetor.contenidomultimedia"] = nameResourceProgram
        params["nordetor.reproduccionmultimedia"] = ""
        params["nordetor.tipomultimedia"] = formatName
        params["nordetor.idreferenciamultimedia"] = streamIds
        params["nordetor.artistamultimedia"] = playerTitle
        params["nordetor.albummultimedia"] = "No disponible"
        params["nordetor.programamultimedia"] = nameAlbum
        params["nordetor.valorboton"] = value
        AnalyticsTracker.sendEvent("favorito", params)
    }

    /**
     * Audio is matched by audioId and the other types by idNordetor. Only the first match is removed.
     * The list is saved even when nothing matched.
     */
    fun removeFavourite(item: AudioListItem) {
        // Analytics and the refresh action run only when an entry was found, and they use the
        // passed item rather than the stored one.
        when (item) {
            is ItemsVideoViewEntity -> {
                videos.find { it.idNordetor == item.idNordetor }?.let {
                    videos.remove(it)
                    sendAnalytics(item, false)
                    refreshEvent.forEachSynchronized(DetachAction)
                }
                favourites.saveVideos(videos)
            }
            is ItemsPodcastDetailViewEntity -> {
                podcasts.find { it.idNordetor == item.idNordetor }?.let {
                    podcasts.remove(it)
                    sendAnalytics(item, false)
                    refreshEvent.forEachSynchronized(RefreshVideosAction())
                }
                favourites.savePodcasts(podcasts)
            }
            is ItemsAudioViewEntity -> {
                audios.find { it.audioId == item.audioId }?.let {
                    audios.remove(it)
                    sendAnalytics(item, false)
                    refreshEvent.forEachSynchronized(RefreshAudiosAction())
                }
                favourites.saveAudios(audios)
            }
            is ItemsPodcastViewEntity -> {
                programs.find { it.idNordetor == item.idNordetor }?.let {
                    programs.remove(it)
                    sendAnalytics(item, false)
                    refreshEvent.forEachSynchronized(RefreshProgramsAction())
                }
                favourites.savePrograms(programs)
            }
            is ItemsPlaylistViewEntity -> {
                playlists.find { it.idNordetor == item.idNordetor }?.let {
                    playlists.remove(it)
                    sendAnalytics(item, false)
                    refreshEvent.forEachSynchronized(RefreshPlaylistsAction())
                }
                favourites.savePlaylists(playlists)
            }
            else -> {
            }
        }
    }

    /**
     * Logged-in users get the item added to its list when it is not already present; the list is
     * saved either way, so calling this for an existing favourite just saves it again. Otherwise a
     * dialog is shown, which needs context to be an AppCompatActivity; any other context does
     * nothing.
     */
    fun addFavourite(item: AudioListItem, context: Context) {
        if (getSharedPreferences.isLogged()) {
            when (item) {
                is ItemsVideoViewEntity -> {
                    // isFavourite is checked first, so a duplicate never reaches canAddFavourite
                    // and fires no limit event.
                    if (!isFavourite(item) && canAddFavourite()) {
                        videos.add(item)
                        sendAnalytics(item, true)
                        refreshEvent.forEachSynchronized(SixthAction)
                    }
                    favourites.saveVideos(videos)
                }
                is ItemsAudioViewEntity -> {
                    // An audio with an empty audioId is not added, and it is rejected before the
                    // limit check runs.
                    if (!isFavourite(item) && item.audioId.isNotEmpty() && canAddFavourite()) {
                        audios.add(item)
                        sendAnalytics(item, true)
                        refreshEvent.forEachSynchronized(SeventhAction)
                    }
                    favourites.saveAudios(audios)
                }
                is ItemsPodcastDetailViewEntity -> {
                    if (!isFavourite(item) && canAddFavourite()) {
                        podcasts.add(item)
                        sendAnalytics(item, true)
                        item.titleItem
                        refreshEvent.forEachSynchronized(EighthAction)
                    }
                    favourites.savePodcasts(podcasts)
                }
                is ItemsPlaylistViewEntity -> {
                    // Playlists and programs skip canAddFavourite, in line with their exclusion
                    // from the limit count.
                    if (!isFavourite(item)) {
                        playlists.add(item)
                        sendAnalytics(item, true)
                        refreshEvent.forEachSynchronized(NinthAction)
                    }
                    favourites.savePlaylists(playlists)
                }
                is ItemsPodcastViewEntity -> {
                    if (!isFavourite(item)) {
                        programs.add(item)
                        sendAnalytics(item, true)
                        refreshEvent.forEachSynchronized(TenthAction)
                    }
                    favourites.savePrograms(programs)
                }
                else -> {
                }
            }
        } else {
            val activity = context as? AppCompatActivity
            activity?.let {
                var rationaleDialog: QuaveRexDialog?
                val en = item is ItemsPodcastViewEntity
                if (en) {
                    rationaleDialog = QuaveRexDialog(analyticsManager.currentScreen, "SEG", "PERFILAPP")
                } else {
                    rationaleDialog = QuaveRexDialog(analyticsManager.currentScreen, "FAV", "PERFILAPP")
                }
                rationaleDialog.show(it.supportFragmentManager, "")
            }
        }
    }

    /**
     * Matches each kind against its own list by an identity field and returns on the first hit.
     * Audios match on urlAudio here, while removeFavourite matches them on audioId. Items of any
     * other kind are never favourites.
     */
    fun isFavourite(item: AudioListItem): Boolean {
        if (item is ItemsAudioViewEntity) {
            audios.firstOrNull { (it.urlAudio == item.urlAudio) }?.let {
                return true
            }
        } else if (item is ItemsVideoViewEntity) {
            videos.firstOrNull { (it.idNordetor == item.idNordetor) }?.let {
                return true
            }
        } else if (item is ItemsPodcastDetailViewEntity) {
            podcasts.firstOrNull { (it.idNordetor == item.idNordetor) }?.let {
                return true
            }
        } else if (item is ItemsPodcastViewEntity) {
            programs.firstOrNull { (it.idNordetor == item.idNordetor) }?.let {
                return true
            }
        } else if (item is ItemsPlaylistViewEntity) {
            playlists.firstOrNull { (it.idNordetor == item.idNordetor) }?.let {
                return true
            }
        }
        return false
    }
}
