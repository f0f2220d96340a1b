package app.media2

import analytics2.AnalyticsTracker
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.dialog.LoadingDialogFragment
import app.feed.model.MusicEntity
import app.feed.model.PlaybackState
import app.feed.model.PlayerContent
import app.feed.model.PodcastEntity
import app.feed.model.SeekEntity
import app.feed.model.StreamingEntity
import app.feed.model.TodEntity
import app.items.AudioListItem
import app.sync.SynchronizedList
import com.apple.android.sdk.authentication.AuthenticationFactory
import com.apple.android.sdk.authentication.AuthenticationManager
import com.google.gson.Gson
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackService
import com.nordetor.radio.presentation.players.data.PlayerPreferences
import com.nordetor.radio.presentation.players.entities.PlayerMusicPlatformEntity
import spotify.playback.PlayerEventListener
import spotify.playback.SpotifyController
import spotify.playback.SpotifyEntry
import spotify.playback.SpotifyError
import spotify.playback.SpotifyPlaybackListener

/**
 * Client side of the player service: sends the queue entries to the service's media session and
 * hands the states and metadata it publishes to the listeners registered in the subjects.
 */
class PlayerController(private val context: Context, analyticsTracker: AnalyticsTracker? = null, sessionCallback: MediaControllerCompat.Callback? = null) {

    enum class MusicPlatform { APPLE, SPOTIFY }

    val titleSubject = SynchronizedList<TextListener>(this)
    val streamingSubject = SynchronizedList<ActionListener>(this)
    val podcastSubject = SynchronizedList<ListListener>(this)
    val musicSubject = SynchronizedList<StateListener>(this)
    val todSubject = SynchronizedList<SelectionListener>(this)
    val cueSubject = SynchronizedList<EventListener2>(this)
    val seekSubject = SynchronizedList<ClickListener>(this)
    val errorSubject = SynchronizedList<ItemListener>(this)
    val stateSubject = SynchronizedList<ToggleListener>(this)

    /**
     * The list item that was tapped to start what plays now, and the list it came from.
     */
    var currentItem: AudioListItem? = null

    val items: List<AudioListItem>
        get() = itemList

    private var itemList: List<AudioListItem> = emptyList()

    /**
     * An entry asked for before the service is connected; it is sent once the session is reached.
     */
    var pendingEntry: MediaItem? = null

    /**
     * The live stream that plays now and the last cue it carried; both are cleared when the stream
     * stops or other content starts.
     */
    var currentStreaming: StreamingEntity? = null
    var currentCue: PlayerContent? = null
        private set

    val preferences = PlayerPreferences(context)

    /**
     * The music platforms in the order the user saved them.
     */
    val musicPlatforms: List<PlayerMusicPlatformEntity>
        get() = preferences.getMusicPlatforms()

    /**
     * Plays music in the Spotify app; it follows the activity that hosts the player.
     */
    val spotifyManager = SpotifyController(context, analyticsTracker)

    /**
     * The activity that hosts the player, as the Spotify controller follows it.
     */
    val activity: AppCompatActivity?
        get() = spotifyManager.activity

    /**
     * Builds the Apple Music sign-in.
     */
    val appleAuthenticator: AuthenticationManager? = AuthenticationFactory.createAuthenticationManager(context)

    /**
     * Shown while a music platform is being linked.
     */
    val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    /**
     * The platform that plays the current music, as the service names it when the music connects.
     */
    var currentPlatform: MusicPlatform? = null

    private val gson = Gson()

    private val controllerCallback = ControllerCallback()

    private val controllerCallbacks = listOfNotNull(controllerCallback, sessionCallback)

    /**
     * Controller of the service's session, set once the browser is connected. Setting it moves the
     * state and metadata callbacks (this client's and the app's session callback) to the new session.
     */
    var mediaController: MediaControllerCompat? = null
        set(value) {
            controllerCallbacks.forEach { field?.unregisterCallback(it) }
            field = value
            controllerCallbacks.forEach { value?.registerCallback(it) }
            pendingEntry?.let {
                pendingEntry = null
                playEntry(it)
            }
        }

    private val browser = MediaBrowserCompat(
        context,
        ComponentName(context, PlayerPlaybackService::class.java),
        ConnectionCallback(),
        null
    )

    init {
        browser.connect()
        // A Spotify link that fails turns its switch off on the platforms screen (PlaybackState.Playing
        // there), as a cancelled Apple Music sign-in does with Loading.
        spotifyManager.errorListener = object : SpotifyPlaybackListener {
            override fun onError(error: SpotifyError) {
                if (error <= SpotifyError.ConnectionFailed) errorSubject.forEachSynchronized { it.onItem(PlaybackState.Playing.INSTANCE) }
            }
        }
        // What the Spotify app plays reaches the music listeners as the service's music does, each
        // track loaded as it plays; Paused is the event that names Spotify to them. A stop (pausePlayback: an
        // unlink, a track from elsewhere) ends the song in the player; a pause comes as Spotify's own paused state.
        spotifyManager.listener = object : PlayerEventListener {
            override fun onPlay(music: MusicEntity) {
                onMusic(music, PlaybackStateCompat.STATE_CONNECTING, PlaybackEvent.Paused.INSTANCE)
                onMusic(music, PlaybackStateCompat.STATE_PLAYING, PlaybackEvent.Paused.INSTANCE)
            }

            override fun onPause(music: MusicEntity) = onMusic(music, PlaybackStateCompat.STATE_PAUSED, PlaybackEvent.Paused.INSTANCE)

            override fun onStop(music: MusicEntity) = onMusic(music, PlaybackStateCompat.STATE_STOPPED, PlaybackEvent.Paused.INSTANCE)
        }
    }

    /**
     * The answers of the platform sign-ins as the host activity gets them: Apple Music's (request
     * 101, opened by the platforms screen) and Spotify's (its controller's own request).
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 101) return spotifyManager.onActivityResult(requestCode, resultCode, data)
        if (loadingDialog.isAdded) loadingDialog.dismiss()
        val result = appleAuthenticator?.handleTokenResult(data) ?: return
        if (result.isError) errorSubject.forEachSynchronized { it.onItem(PlaybackState.Loading.INSTANCE) }
        else preferences.sharedPreferences.edit().putString("apple_music_user_token", result.musicUserToken).apply()
    }

    fun setItems(items: List<AudioListItem>) {
        itemList = items
    }

    fun updateTitle(title: String, subtitle: String) {
        titleSubject.forEachSynchronized { it.onResult(title, subtitle) }
    }

    fun updateTitleRes(@StringRes title: Int, subtitle: String) {
        updateTitle(context.getString(title), subtitle)
    }

    /**
     * The entry goes to the service as JSON with its kind under "type"; the error listeners are
     * told that loading has started.
     */
    fun playEntry(entry: MediaItem) {
        // A user who linked Spotify plays its songs in the Spotify app, as the entry's type asks (1:
        // a playlist from the song); other music goes to the service.
        if (entry is MediaItem.Music && entry.music.spotifyId.isNotEmpty() &&
            !preferences.sharedPreferences.getString("spotify_user_token", "").isNullOrEmpty()) {
            currentPlatform = MusicPlatform.SPOTIFY
            spotifyManager.playEntry(SpotifyEntry(entry.music, entry.musics, entry.type))
            return
        }
        // What goes to the service takes the controls back from Spotify.
        currentPlatform = null
        val controller = mediaController
        if (controller == null) {
            pendingEntry = entry
            return
        }
        val type = when (entry) {
            is MediaItem.Music -> "music"
            is MediaItem.Streaming -> "streaming"
            is MediaItem.Podcast -> "podcast"
        }
        errorSubject.forEachSynchronized(ResetStateAction)
        controller.transportControls.playFromSearch(gson.toJson(entry), bundleOf("type" to type))
    }

    /**
     * Pauses while the session plays (or Spotify, while the current song plays there); in every other state it asks
     * it to play.
     */
    fun playPause() {
        if (currentPlatform == MusicPlatform.SPOTIFY) spotifyManager.playerApi?.playerState?.setResultCallback { if (it.isPaused) play() else pause() }
        else if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) pause() else play()
    }

    fun play() {
        if (currentPlatform == MusicPlatform.SPOTIFY) spotifyManager.playerApi?.resume()
        else mediaController?.transportControls?.play()
    }

    fun pause() {
        if (currentPlatform == MusicPlatform.SPOTIFY) spotifyManager.playerApi?.pause()
        else mediaController?.transportControls?.pause()
    }

    fun seekTo(position: Long) {
        mediaController?.transportControls?.seekTo(position)
    }

    fun close() {
        mediaController?.transportControls?.stop()
    }

    /**
     * Listeners that join while the session already holds something (a new home's) hear it as its events carry it:
     * the session's item connects, then takes the session's state. The item they show takes the controls back from
     * Spotify.
     */
    fun replaySession() {
        val state = mediaController?.playbackState ?: return
        currentPlatform = null
        controllerCallback.onPlaybackStateChanged(PlaybackStateCompat.Builder(state).setState(PlaybackStateCompat.STATE_CONNECTING, state.position, state.playbackSpeed).build())
        controllerCallback.onPlaybackStateChanged(state)
    }

    /**
     * Wi-Fi-only playback as the user set it; the service is told through a session command.
     */
    fun setWifiRestricted(restricted: Boolean) {
        mediaController?.sendCommand("wifi_restricted", bundleOf("restricted" to restricted), null)
    }

    private inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, browser.sessionToken)
        }

        override fun onConnectionSuspended() {
            mediaController = null
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {

        /**
         * extras "type" names the kind of content and "data" holds it as JSON; an error carries
         * no content.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state ?: return
            if (state.state == PlaybackStateCompat.STATE_ERROR) {
                errorSubject.forEachSynchronized { it.onItem(PlaybackState.Idle.INSTANCE) }
                return
            }
            val extras = state.extras ?: return
            val data = extras.getString("data") ?: return
            when (extras.getString("type")) {
                "streaming" -> {
                    val streaming = gson.fromJson(data, StreamingEntity::class.java)
                    when (state.state) {
                        PlaybackStateCompat.STATE_CONNECTING -> streamingSubject.forEachSynchronized { it.onConnecting(streaming) }
                        PlaybackStateCompat.STATE_PLAYING -> {
                            currentStreaming = streaming
                            streamingSubject.forEachSynchronized { it.onPlaying(streaming) }
                        }
                        PlaybackStateCompat.STATE_STOPPED -> {
                            clearStreaming()
                            streamingSubject.forEachSynchronized { it.onStopped(streaming) }
                        }
                    }
                }
                "podcast" -> {
                    val podcast = gson.fromJson(data, PodcastEntity::class.java)
                    when (state.state) {
                        PlaybackStateCompat.STATE_CONNECTING -> {
                            clearStreaming()
                            podcastSubject.forEachSynchronized { it.onConnecting(podcast, items) }
                        }
                        PlaybackStateCompat.STATE_PLAYING -> podcastSubject.forEachSynchronized { it.onStart(podcast) }
                        PlaybackStateCompat.STATE_PAUSED -> podcastSubject.forEachSynchronized { it.onPause(podcast) }
                        PlaybackStateCompat.STATE_STOPPED -> podcastSubject.forEachSynchronized { it.onStop(podcast) }
                        PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> podcastSubject.forEachSynchronized { it.onCompleted(podcast) }
                    }
                }
                "music" -> {
                    if (state.state == PlaybackStateCompat.STATE_CONNECTING) {
                        currentPlatform = if (extras.getString("platform") == "apple") MusicPlatform.APPLE else null
                    }
                    onMusic(gson.fromJson(data, MusicEntity::class.java), state.state, platformEvent(extras))
                }
                "tod" -> {
                    val tod = gson.fromJson(data, TodEntity::class.java)
                    when (state.state) {
                        PlaybackStateCompat.STATE_PLAYING -> todSubject.forEachSynchronized { it.onPlaying(tod) }
                        PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> todSubject.forEachSynchronized { it.onCompleted(tod) }
                    }
                }
            }
        }

        /**
         * Cues and seek positions come as metadata of type "cue" and "seek".
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata ?: return
            val data = metadata.getString("data") ?: return
            when (metadata.getString("type")) {
                "cue" -> {
                    val cue = when (metadata.getString("cue_type")) {
                        "cue_track" -> gson.fromJson(data, PlayerContent.TrackContent::class.java)
                        "cue_ad" -> gson.fromJson(data, PlayerContent.AdContent::class.java)
                        else -> PlayerContent.UnknownCue
                    }
                    currentCue = cue
                    cueSubject.forEachSynchronized { it.onEvent(cue) }
                }
                "seek" -> {
                    val seek = gson.fromJson(data, SeekEntity::class.java)
                    seekSubject.forEachSynchronized { it.onSeek(seek) }
                }
            }
        }
    }

    /**
     * A music track's session state, from the service or the Spotify app, as the music listeners hear it.
     */
    private fun onMusic(music: MusicEntity, state: Int, event: PlaybackEvent) {
        when (state) {
            PlaybackStateCompat.STATE_CONNECTING -> {
                clearStreaming()
                musicSubject.forEachSynchronized { it.onConnecting(music, event, items) }
            }
            PlaybackStateCompat.STATE_PLAYING -> musicSubject.forEachSynchronized { it.onPlaying(music, event) }
            PlaybackStateCompat.STATE_PAUSED -> musicSubject.forEachSynchronized { it.onPaused(music, event) }
            PlaybackStateCompat.STATE_STOPPED -> musicSubject.forEachSynchronized { it.onStopped(music, event) }
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> musicSubject.forEachSynchronized { it.onCompleted(music) }
        }
    }

    private fun clearStreaming() {
        currentStreaming = null
        currentCue = null
    }

    /**
     * The service names the engine that plays the music: Stopped stands for Apple Music,
     * Started for Triton and Resumed for an unknown one (Paused, for Spotify, never comes from it).
     */
    private fun platformEvent(extras: Bundle): PlaybackEvent = when (extras.getString("platform")) {
        "apple" -> PlaybackEvent.Stopped.INSTANCE
        "triton" -> PlaybackEvent.Started.INSTANCE
        else -> PlaybackEvent.Resumed.INSTANCE
    }
}
