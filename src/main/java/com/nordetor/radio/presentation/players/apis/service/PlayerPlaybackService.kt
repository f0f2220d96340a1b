/*
 * Fronts two playback engines with one MediaSessionCompat. player, a PlaybackController, handles
 * streams, podcasts and music while platform is TRITON. playbackController, an AppleMusicPlayer,
 * handles music while platform is APPLE. SessionCallback.onPlayFromSearch reads a JSON play
 * request, picks the engine, stops the other one when switching and records the choice in
 * platform, which routes every later transport command. The engines call back through the listener
 * overrides, which publish playback state through sendPlaybackState or publish metadata, each with
 * a "type" tag and Gson "data", and post or drop the notification. onCreate wires listeners,
 * session and token before anything plays, and onDestroy undoes them.
 */
package com.nordetor.radio.presentation.players.apis.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import applemusic.AppleMusicEntry
import applemusic.AppleMusicError
import applemusic.AppleMusicErrorListener
import applemusic.AppleMusicPlayer
import applemusic.PlayerPreferencesHolder
import coil.Coil
import coil.request.ImageRequest
import com.google.gson.Gson
import com.prisaradio.replicapp.loscuarenta.R
import app.media2.MediaItem
import app.media3.MediaNotificationHelper
import app.feed.model.MusicEntity
import app.feed.model.PlayerContent
import app.feed.model.PodcastEntity
import app.feed.model.SeekEntity
import app.feed.model.StreamingEntity
import app.feed.model.TodEntity
import app.player.listeners.MusicListener
import app.player.listeners.AdListener
import app.player.listeners.PodcastListener
import app.player.listeners.ItemListener
import app.player.listeners.StreamListener
import app.player.listeners.PlaybackController
import app.player.listeners.PlaybackState
import app.player.listeners.QueueListener
import app.player.listeners.TrackListener
import app.player.listeners.TritonEntry
import app.player.listeners.UiListener

/**
 * The class implements every listener interface itself, so onCreate can register this one instance
 * in each listener slot of both engines and onDestroy can clear the same slots.
 */
class PlayerPlaybackService : MediaBrowserServiceCompat(), AudioManager.OnAudioFocusChangeListener,
    StreamListener, PodcastListener, MusicListener, AdListener, UiListener,
    ItemListener, TrackListener, QueueListener, AppleMusicErrorListener {
    /**
     * A function object whose every invoke builds a new MediaButtonReceiver; the lazy
     * mediaButtonReceiver below calls it once per service instance.
     */
    private object MediaButtonReceiverFactory : () -> MediaButtonReceiver {
        override fun invoke(): MediaButtonReceiver {
            return MediaButtonReceiver()
        }
    }

    /**
     * Built lazily with this service as its context; the first access is the listener wiring in
     * onCreate. Its player, analytics, preloadJob and currentEntry members are read by
     * SessionCallback, and any of the nullable ones may be absent, which turns the call into a
     * no-op.
     */
    val player: PlaybackController by lazy {
        PlaybackController(this)
    }

    /**
     * Handed to AppleMusicPlayer at construction, so it is created on the first access to
     * playbackController.
     */
    private val playbackSource: PlayerPreferencesHolder by lazy {
        PlayerPreferencesHolder(this)
    }

    /**
     * Besides starting and controlling playback, its tokenProvider preferences decide in
     * onPlayFromSearch whether a music request may take the APPLE path.
     */
    val playbackController: AppleMusicPlayer by lazy {
        AppleMusicPlayer(this, playbackSource)
    }

    /**
     * Records which engine currently owns playback. With NONE, every transport command in
     * SessionCallback and the noisy receiver does nothing.
     */
    enum class Platform {
        NONE,
        TRITON,
        APPLE
    }

    /**
     * Written only by onPlayFromSearch and reset to NONE by SessionCallback.onStop. It is also
     * read to fill the "platform" extra ("triton", "apple" or "unknown") and to decide in
     * onStopped for streams whether the notification is removed.
     */
    private var platform = Platform.NONE

    /** Set by the "wifi_restricted" session command. */
    private var wifiRestricted = false

    /**
     * Names MediaButtonReceiver as the component that the session constructor receives for media
     * button events.
     */
    private val componentName by lazy {
        ComponentName(baseContext, MediaButtonReceiver::class.java)
    }

    /**
     * Created through the factory and given to MediaNotificationHelper when notificationController
     * is first built.
     */
    private val mediaButtonReceiver: MediaButtonReceiver by lazy {
        val noVersionItemType = MediaButtonReceiverFactory()
        noVersionItemType
    }

    /**
     * Created on first access, which onCreate makes. The PendingIntent here wraps a bare
     * ACTION_MEDIA_BUTTON intent with request code 0, and onCreate later swaps it for an explicit
     * one.
     */
    val mediaSession: MediaSessionCompat by lazy {
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        val mbrIntent = PendingIntent.getBroadcast(
            baseContext,
            0, mediaButtonIntent, 67108864
        )
        MediaSessionCompat(baseContext, "PlayerPlaybackService", componentName, mbrIntent)
    }

    /**
     * A single callback instance. onAudioFocusChange also calls it directly, so a focus loss
     * pauses through the same code as a controller's pause.
     */
    private val sessionCallback by lazy {
        SessionCallback()
    }

    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY in onCreate and unregistered in onDestroy.
     */
    private val noisyReceiver by lazy {
        NoisyReceiver()
    }

    /**
     * Every MediaNotificationHelper.postNotification call in this class passes this helper, which
     * holds the session and the button receiver.
     */
    private val notificationController by lazy {
        MediaNotificationHelper(this, mediaSession, mediaButtonReceiver)
    }

    /**
     * Publishes a cue change. The sealed content is reduced to a type tag and four strings that
     * default to "cue_unknown" and empty. For example, an AdContent titled "Promo" gives type
     * "cue_ad", track "Promo" and empty album, artist and cover. The state becomes PLAYING, the
     * notification is posted, and metadata is then set in two steps through Coil.
     */
    override fun onItemChanged(contentCue: PlayerContent) {
        var type = "cue_unknown"
        var track = ""
        var album = ""
        var artist = ""
        var coverUrl = ""

        when (contentCue) {
            is PlayerContent.AdContent -> {
                type = "cue_ad"
                track = contentCue.title
            }
            is PlayerContent.TrackContent -> {
                type = "cue_track"
                track = contentCue.title
                album = contentCue.album
                artist = contentCue.artist
                coverUrl = contentCue.coverUrl
            }
            // UnknownCue keeps all the defaults, so the notification and metadata carry only empty
            // text and the tag "cue_unknown".
            PlayerContent.UnknownCue -> {
            }
        }

        // The extras Bundle is empty, so unlike the other PLAYING updates this one carries no
        // "type" or "data".
        sendPlaybackState(
            PlaybackStateCompat.STATE_PLAYING,
            Bundle()
        )

        // Cue and stream events pass false as the first flag, while music and podcast events pass
        // true.
        MediaNotificationHelper.postNotification(notificationController, false, track, album, artist, coverUrl)

        // onStart sets metadata without art as soon as the request begins. onSuccess replaces it
        // with the same keys plus the decoded bitmap, and onError leaves the art-less version in
        // place. "data" holds the whole cue serialized by Gson.
        val loader = Coil.imageLoader(baseContext)
        val request = ImageRequest.Builder(baseContext)
            .data(coverUrl)
            .target(
                onSuccess = { drawable ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "cue")
                            putString("cue_type", type)
                            putString("data", Gson().toJson(contentCue))
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, track)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                            putBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                                drawable.toBitmap()
                            )
                        }.build()
                    )
                },
                onStart = { _ ->
                    val mediaMetadata = MediaMetadataCompat.Builder().apply {
                        putString("type", "cue")
                        putString("cue_type", type)
                        putString("data", Gson().toJson(contentCue))
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, track)
                        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                    }.build()
                    mediaSession.setMetadata(mediaMetadata)
                },
                onError = { _ -> }
            )
            .build()
        loader.enqueue(request)
    }

    /**
     * Reports a stopped stream and refreshes the notification with only the station name.
     * stopForeground removes the notification only when platform is already NONE. That is the case
     * when the stop came through SessionCallback.onStop, which resets platform before stopping the
     * engine. If the engine stops on its own while platform is still TRITON, the notification
     * stays.
     */
    override fun onStopped(info: StreamingEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_STOPPED,
            Bundle().apply {
                putString("type", "streaming")
                putString("data", Gson().toJson(info))
            }
        )

        MediaNotificationHelper.postNotification(notificationController, false, info.name, "", "", "")
        stopForeground(platform == Platform.NONE)
    }

    /**
     * Only the state changes here. For streams, the notification is posted on connecting and on
     * each cue change.
     */
    override fun onPlaying(info: StreamingEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_PLAYING, Bundle().apply {
                putString("type", "streaming")
                putString("data", Gson().toJson(info))
            }
        )
    }

    /**
     * Activating the session on connecting means it is already active when the first state of a
     * new stream reaches controllers. The music and podcast connecting events do the same.
     */
    override fun onConnecting(info: StreamingEntity) {
        mediaSession.isActive = true
        sendPlaybackState(
            PlaybackStateCompat.STATE_CONNECTING, Bundle().apply {
                putString("type", "streaming")
                putString("data", Gson().toJson(info))
            }
        )
        MediaNotificationHelper.postNotification(notificationController, false, info.name, "", "", "")
    }

    /**
     * The "platform" extra is computed from the field at call time, so a music entry can be told
     * apart by engine. No notification is posted until playing or paused.
     */
    override fun onConnecting(info: MusicEntity) {
        mediaSession.isActive = true
        sendPlaybackState(
            PlaybackStateCompat.STATE_CONNECTING, Bundle().apply {
                putString("type", "music")
                putString(
                    "platform", when (platform) {
                        Platform.TRITON -> "triton"
                        Platform.APPLE -> "apple"
                        else -> "unknown"
                    }
                )
                putString("data", Gson().toJson(info))
            }
        )

    }

    /**
     * Refreshes the notification first and then leaves foreground with false, so the paused
     * notification stays visible while the service is no longer in the foreground.
     */
    override fun onPaused(info: MusicEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_PAUSED, Bundle().apply {
                putString("type", "music")
                putString("data", Gson().toJson(info))
            }
        )
        MediaNotificationHelper.postNotification(notificationController, true, info.title, info.subtitle, "", info.coverUrl)
        stopForeground(false)
    }

    /**
     * The notification gets title, subtitle and cover. Artist is always passed as an empty string
     * for music and podcasts.
     */
    override fun onPlaying(info: MusicEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_PLAYING, Bundle().apply {
                putString("type", "music")
                putString("data", Gson().toJson(info))
            }
        )
        MediaNotificationHelper.postNotification(notificationController, true, info.title, info.subtitle, "", info.coverUrl)
    }

    /**
     * Unlike the stream stop, this always removes the notification, whatever platform holds.
     */
    override fun onStopped(info: MusicEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_STOPPED, Bundle().apply {
                putString("type", "music")
                putString("data", Gson().toJson(info))
            }
        )
        stopForeground(true)
    }

    /**
     * Completion is published as STATE_SKIPPING_TO_NEXT; the podcast and tod completions do the
     * same.
     */
    override fun onCompleted(info: MusicEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, Bundle().apply {
                putString("type", "music")
                putString("data", Gson().toJson(info))
            }
        )
    }

    /**
     * The order matters. Listeners are attached first so engine events reach the service. The
     * session then gets its callback, flags and an initial state, and the explicit media button
     * intent. The token is published and the noisy receiver registered last.
     */
    override fun onCreate() {
        super.onCreate()
        // Each slot set here is cleared in onDestroy, so the engines hold no reference to a
        // destroyed service.
        player.streamListener = this
        player.podcastListener = this
        player.entryListener = this
        player.adListener = this
        player.uiListener = this
        player.metadataListener = this
        player.progressListener = this
        player.completionListener = this

        playbackController.listener = this
        playbackController.progressListener = this
        playbackController.positionListener = this
        playbackController.errorListener = this

        mediaSession.setCallback(sessionCallback)
        mediaSession.setFlags(3)

        // The initial state is NONE at position 0, speed 0 and update time 0. It offers the same
        // actions that sendPlaybackState gives every non-playing state, so PLAY is available
        // before anything has loaded.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, 0L)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_PLAY
                )
                .build()
        )
        // The explicit setClass targets MediaButtonReceiver directly, unlike the bare intent the
        // lazy mediaSession was built with.
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON).setClass(
            baseContext,
            MediaButtonReceiver::class.java
        )
        val mbrIntent = PendingIntent.getBroadcast(
            baseContext,
            0, mediaButtonIntent, 67108864
        )
        // The media button receiver becomes an intent addressed explicitly to
        // MediaButtonReceiver, replacing the one passed when the session was built.
        mediaSession.setMediaButtonReceiver(mbrIntent)

        // Setting sessionToken lets media browser clients connect to this session; it must happen
        // before onGetRoot can serve them.
        this.sessionToken = mediaSession.sessionToken

        // Registered once per service instance; onDestroy unregisters the same receiver.
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    /**
     * Builds and publishes one playback state. The position is always PLAYBACK_POSITION_UNKNOWN
     * and the speed 0, stamped with elapsedRealtime, so controllers learn progress from other
     * updates, not from this state. extras may be null and carries the type/data payload. The
     * actions are chosen from the state. For example, onPaused for music sends STATE_PAUSED with
     * PLAY offered.
     */
    fun sendPlaybackState(playbackState: Int, extras: Bundle?) {
        val playbackStateBuilder = PlaybackStateCompat.Builder()
        playbackStateBuilder.apply {

            setExtras(extras)
            setState(
                playbackState,
                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                0f,
                SystemClock.elapsedRealtime()
            )

            // Only a playing session offers pause; every other state offers play
            when (playbackState) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                                PlaybackStateCompat.ACTION_STOP or
                                PlaybackStateCompat.ACTION_PAUSE
                    )

                }
                else -> {
                    setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                                PlaybackStateCompat.ACTION_STOP or
                                PlaybackStateCompat.ACTION_PLAY
                    )

                }
            }
        }

        // -1 marks no queue item as active on every state update.
        playbackStateBuilder.setActiveQueueItemId(-1L)
        mediaSession.setPlaybackState(playbackStateBuilder.build())
    }

    /**
     * Publishes a seek update as metadata with "type" "seek" and the JSON of info. It copies
     * title, album, artist and art from the session's current metadata, so the visible track
     * details survive the update. With no current metadata, only type and data remain.
     */
    override fun onTrack(info: SeekEntity) {
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder().apply {
                putString("type", "seek")
                putString("data", Gson().toJson(info))
                val mediaCompatMetadata = mediaSession.controller.metadata
                if(mediaCompatMetadata != null) {
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaCompatMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, mediaCompatMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mediaCompatMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                    // A value under the art key that cannot be read as a Bitmap is logged and
                    // replaced by null, so the seek update still goes out, just without art.
                    val image: Bitmap? = try {
                        mediaCompatMetadata.bundle.getParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
                    } catch (e: Exception) {
                        Log.w(
                            "MediaMetadata",
                            "Failed to retrieve a key as Bitmap.",
                            e
                        )
                        null
                    }
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, image)
                }
            }.build()
        )
    }

    /**
     * Turns session transport commands into calls on whichever engine platform names.
     */
    inner class SessionCallback : MediaSessionCompat.Callback() {

        /**
         * "wifi_restricted": Wi-Fi-only listening as the user set it in the preferences; while it is on,
         * nothing starts playing off Wi-Fi.
         */
        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            // Only this command name is handled and all others are ignored. Missing extras or a
            // missing "restricted" key give false, which clears the restriction.
            if (command == "wifi_restricted") wifiRestricted = extras?.getBoolean("restricted") ?: false
        }

        /**
         * The query is not search text but JSON of a MediaItem subtype chosen by extras "type".
         * Audio focus must be granted and extras present. With wifiRestricted set, a Wi-Fi
         * transport is also required. The music, streaming or podcast entry is then built, and
         * every branch except the APPLE music path ends by loading it into player.
         */
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            // This service is passed as the focus listener, so later focus changes arrive at
            // onAudioFocusChange.
            val result = (getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(
                this@PlayerPlaybackService,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return
            }
            extras ?: return
            // The capabilities are null when there is no active network.
            val network = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { it.getNetworkCapabilities(it.activeNetwork) }
            // The "!= true" test fails closed: no network (null) and non-Wi-Fi transports both
            // count as not Wi-Fi. For example, with the restriction on and only mobile data,
            // STATE_ERROR with data 0 is sent and nothing loads.
            if (wifiRestricted && network?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true) {
                sendPlaybackState(PlaybackStateCompat.STATE_ERROR, Bundle().apply { putInt("data", 0) })
                return
            }
            // A missing "type" returns here; an unrecognised one returns through the else branch
            // below.
            val type = extras.getString("type") ?: return
            var stationPlayback: TritonEntry = when (type) {
                "music" -> {
                    // The music path goes to the APPLE engine only when a user token is stored and
                    // the track has a non-empty appleMusicId. Otherwise it falls through to
                    // TRITON.
                    val object_play = Gson().fromJson(query, MediaItem.Music::class.java)
                    if (playbackController.tokenProvider.preferences.getAppleMusicUserToken().isNotEmpty() && object_play.music.appleMusicId.isNotEmpty()) {
                        // Switching engines first runs onStop, which stops the old engine and
                        // resets platform to NONE. A request for the engine that already owns
                        // playback skips the stop.
                        if (platform != Platform.APPLE) {
                            onStop()
                        }

                        platform = Platform.APPLE

                        playbackController.startPlayback(
                            AppleMusicEntry(
                                object_play.music,
                                object_play.musics
                            )
                        )
                        // The Apple engine has already started the entry, so there is no
                        // entry to hand to the Triton engine.
                        return
                    }

                    if (platform != Platform.TRITON) {
                        onStop()
                    }

                    platform = Platform.TRITON

                    // The selected track's index becomes the entry's position, as onSkipToPrevious
                    // reads it back; indexOf gives -1 if the track is not in the list. The
                    // duration field starts at 0.
                    TritonEntry.Music(
                        object_play.radioStationNormalized,
                        object_play.music,
                        object_play.musics,
                        object_play.musics.indexOf(object_play.music),
                        0L,
                        object_play.id,
                        object_play.sectionNormalized,
                        object_play.music.title,
                        object_play.programNormalized
                    )
                }
                "streaming" -> {
                    val object_play = Gson().fromJson(query, MediaItem.Streaming::class.java)

                    if (platform != Platform.TRITON) {
                        onStop()
                    }

                    platform = Platform.TRITON

                    // A null uid is stored as an empty string.
                    TritonEntry.Streaming(
                        object_play.streaming,
                        object_play.id,
                        object_play.uid ?: ""
                    )
                }
                "podcast" -> {
                    val object_play = Gson().fromJson(query, MediaItem.Podcast::class.java)

                    if (platform != Platform.TRITON) {
                        onStop()
                    }

                    platform = Platform.TRITON

                    TritonEntry.Podcast(
                        object_play.podcast,
                        object_play.podcasts
                    )
                }
                else -> return
            }


            // Hands the entry to player, which starts it and reports progress through the listener
            // overrides.
            PlaybackController.loadEntry(player, stationPlayback)
        }

        /**
         * On APPLE, a duration of -1 is taken to mean nothing is loaded, so the stored queue (if
         * any) is started again; otherwise the engine resumes. On NONE, play does nothing until
         * onPlayFromSearch chooses an engine again.
         */
        override fun onPlay() {
            when (platform) {
                Platform.APPLE -> {
                    if (playbackController.getPlayer().getDuration() == -1L) {
                        playbackController.queue?.let { playbackController.startPlayback(it) }
                    } else {
                        playbackController.getPlayer().play()
                    }
                }
                Platform.TRITON -> {
                    player.player?.play()
                }
                Platform.NONE -> {
                }
            }
        }

        /**
         * The TRITON pause flushes pending analytics with an empty map before pausing;
         * NoisyReceiver repeats exactly these steps.
         */
        override fun onPause() {
            when (platform) {
                Platform.APPLE -> playbackController.getPlayer().pause()
                Platform.TRITON -> {
                    player.analytics?.flushPending(mutableMapOf())
                    player.player?.pause()
                }
                Platform.NONE -> {
                }
            }
        }

        /**
         * pos is in milliseconds. The APPLE path cancels pending work and the TRITON path cancels
         * the preload job, so neither runs after the seek. toInt narrows the Long, and positions
         * up to Int.MAX_VALUE ms, about 24.8 days, pass unchanged.
         */
        override fun onSeekTo(pos: Long) {
            when (platform) {
                Platform.APPLE -> {
                    playbackController.cancelPending()
                    playbackController.getPlayer().seekToPosition(pos)
                }
                Platform.TRITON -> {
                    player.preloadJob?.cancel(null)
                    player.player?.seekTo(pos.toInt())
                }
                Platform.NONE -> {
                }
            }
        }

        /**
         * APPLE moves within its own queue, while TRITON asks player for its next entry.
         */
        override fun onSkipToNext() {
            when (platform) {
                Platform.APPLE -> playbackController.getPlayer().skipToNextItem()
                Platform.TRITON -> player.playNext()
                Platform.NONE -> {
                }
            }
        }

        /**
         * On TRITON, podcasts and music step back one item in the current entry's list and load a
         * new entry built from it; streams and a null currentEntry do nothing. suppressNext is set
         * to true before loading, and onStop sets it back to false.
         */
        override fun onSkipToPrevious() {
            when (platform) {
                Platform.APPLE -> playbackController.getPlayer().skipToPreviousItem()
                Platform.TRITON -> {
                    val currentStation = player.currentEntry
                    if (currentStation != null) when (currentStation) {
                        is TritonEntry.Podcast -> {
                            player.suppressNext = true
                            val stationPodcast: TritonEntry.Podcast = currentStation
                            val current = stationPodcast.episode
                            val all = stationPodcast.list
                            // indexOf uses equals. A current item not found gives -1, which the
                            // next step treats like the first item and so wraps to the last.
                            val index = all.indexOf(current)
                            val lastIndex = all.size - 1
                            // Going back from the first item wraps around to the last one
                            val newIndex = if (index <= 0) lastIndex else index - 1
                            // currentEntry is cleared before loadEntry whenever the target is
                            // the last item, which includes every wrap-around.
                            if (newIndex == lastIndex) {
                                player.currentEntry = null
                            }

                            PlaybackController.loadEntry(
                                player,
                                TritonEntry.Podcast(
                                    all[newIndex],
                                    stationPodcast.list
                                )
                            )
                        }
                        is TritonEntry.Music -> {
                            // Same index walk as for podcasts. For example, with three tracks and
                            // the current one at index 1, newIndex is 0 and currentEntry is kept,
                            // but from index 0 it becomes 2 and currentEntry is cleared. The new
                            // entry copies every field of the current one except the track.
                            val stationPodcast: TritonEntry.Music = currentStation
                            player.suppressNext = true
                            val current = stationPodcast.track
                            val all = stationPodcast.tracks
                            val index = all.indexOf(current)
                            val lastIndex = all.size - 1
                            val newIndex = if (index <= 0) lastIndex else index - 1
                            if (newIndex == lastIndex) {
                                player.currentEntry = null
                            }

                            PlaybackController.loadEntry(
                                player,
                                TritonEntry.Music(
                                    stationPodcast.station,
                                    all[newIndex],
                                    stationPodcast.tracks,
                                    stationPodcast.position,
                                    stationPodcast.duration,
                                    stationPodcast.mediaId,
                                    stationPodcast.category,
                                    stationPodcast.analyticsTitle,
                                    stationPodcast.playlist
                                )
                            )
                        }
                        else -> {
                        }
                    }
                }
                Platform.NONE -> {}
            }
        }

        /**
         * Stops whichever engine currently owns playback. The platform is copied to a local and
         * reset to NONE before the engine is told to stop, so any listener callback that runs
         * during or after the stop already sees NONE. onStopped of a stream uses that to decide
         * whether to drop its notification.
         */
        override fun onStop() {
            val platformTemp = platform
            platform = Platform.NONE

            when (platformTemp) {
                Platform.APPLE -> playbackController.getPlayer().stop()
                Platform.TRITON -> {
                    // Clearing suppressNext here leaves no skip suppression pending for the next
                    // TRITON entry.
                    player.suppressNext = false
                    player.player?.stop()
                }
                Platform.NONE -> {
                }
            }
        }
    }

    inner class NoisyReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) { // Disconnecting headphones - pause playback
            // Routed by platform directly rather than through sessionCallback, but with the same
            // steps as onPause, including the analytics flush on TRITON.
            when (platform) {
                Platform.APPLE -> playbackController.getPlayer().pause()
                Platform.TRITON -> {
                    player.analytics?.flushPending(mutableMapOf())
                    player.player?.pause()
                }
                Platform.NONE -> {
                }
            }
        }
    }

    /**
     * Ad start is published as metadata only, titled from the general_ad string. It replaces the
     * previous metadata entirely, so earlier art and album are dropped. The matching PLAYING state
     * comes from onPlaying for the same entity.
     */
    override fun onAdLoaded(info: TodEntity) {
        val mediaMetadata = MediaMetadataCompat.Builder().apply {
            putString("type", "tod_info")
            putString("audio_info", "started")
            putString("data", Gson().toJson(info))
            putString(
                MediaMetadataCompat.METADATA_KEY_TITLE, getString(
                    R.string.general_ad)
            )
        }.build()
        mediaSession.setMetadata(mediaMetadata)
    }

    /**
     * Same art-less-then-art pattern as onItemChanged, loaded from the podcast cover URL.
     */
    override fun onPodcastLoaded(info: PodcastEntity) {
        // Unlike the cue handler, this sets no state and posts no notification; onPlaying and
        // onPaused for podcasts do that.
        val loader = Coil.imageLoader(baseContext)
        val request = ImageRequest.Builder(baseContext)
            .data(info.coverUrl)
            .target(
                onSuccess = { drawable ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "podcast_info")
                            putString("audio_info", "started")
                            putString("data", Gson().toJson(info))
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                            putBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawable.toBitmap())
                        }.build()
                    )
                },
                onStart = { _ ->
                    val mediaMetadata = MediaMetadataCompat.Builder().apply {
                        putString("type", "podcast_info")
                        putString("audio_info", "started")
                        putString("data", Gson().toJson(info))
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                    }.build()
                    mediaSession.setMetadata(mediaMetadata)
                },
                onError = { _ -> }
            )
            .build()
        loader.enqueue(request)
    }

    /**
     * Identical to onAdLoaded except that "audio_info" is "finished".
     */
    override fun onAdPlayed(info: TodEntity) {
        val mediaMetadata = MediaMetadataCompat.Builder().apply {
            putString("type", "tod_info")
            putString("audio_info", "finished")
            putString("data", Gson().toJson(info))
            putString(
                MediaMetadataCompat.METADATA_KEY_TITLE, getString(
                    R.string.general_ad)
            )
        }.build()
        mediaSession.setMetadata(mediaMetadata)
    }

    /**
     * Same two-stage metadata as onPodcastLoaded, with "audio_info" set to "finished".
     */
    override fun onPodcastPlayed(info: PodcastEntity) {
        val loader = Coil.imageLoader(baseContext)
        val request = ImageRequest.Builder(baseContext)
            .data(info.coverUrl)
            .target(
                onSuccess = { drawable ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "podcast_info")
                            putString("audio_info", "finished")
                            putString("data", Gson().toJson(info))
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                            putBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawable.toBitmap())

                        }.build()
                    )
                },
                onStart = { _ ->
                    val mediaMetadata = MediaMetadataCompat.Builder().apply {
                        putString("type", "podcast_info")
                        putString("audio_info", "finished")
                        putString("data", Gson().toJson(info))
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                    }.build()
                    mediaSession.setMetadata(mediaMetadata)
                },
                onError = { _ ->

                }
            )
            .build()
        loader.enqueue(request)
    }

    /**
     * The AppleMusicError content is not forwarded: controllers only see STATE_ERROR with data 0,
     * the same payload as the Wi-Fi check. The notification is removed.
     */
    override fun onAppleMusicError(error: AppleMusicError) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_ERROR, Bundle().apply {
                putInt("data", 0)
            }
        )
        stopForeground(true)
    }

    override fun onCompleted(info: PodcastEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, Bundle().apply {
                putString("type", "podcast")
                putString("data", Gson().toJson(info))
            }
        )
    }

    /**
     * Posts the notification on every playing event, so it follows the current episode's title and
     * cover.
     */
    override fun onPlaying(info: PodcastEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_PLAYING, Bundle().apply {
                putString("type", "podcast")
                putString("data", Gson().toJson(info))
            }
        )
        MediaNotificationHelper.postNotification(notificationController, true, info.title, info.subtitle, "", info.coverUrl)
    }

    override fun onPaused(info: PodcastEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_PAUSED, Bundle().apply {
                putString("type", "podcast")
                putString("data", Gson().toJson(info))


            }
        )
        // Same order as onBuffer for music: the paused notification is posted first, then foreground is
        // left without removing it.
        MediaNotificationHelper.postNotification(notificationController, true, info.title, info.subtitle, "", info.coverUrl)
        stopForeground(false)
    }

    /**
     * No notification is posted while connecting; the first one appears on playing or paused.
     */
    override fun onConnecting(info: PodcastEntity) {
        mediaSession.isActive = true
        sendPlaybackState(
            PlaybackStateCompat.STATE_CONNECTING, Bundle().apply {
                putString("type", "podcast")
                putString("data", Gson().toJson(info))
            }
        )
    }

    /**
     * Always removes the notification, as the music stop does.
     */
    override fun onStopped(info: PodcastEntity) {

        sendPlaybackState(
            PlaybackStateCompat.STATE_STOPPED, Bundle().apply {
                putString("type", "podcast")
                putString("data", Gson().toJson(info))
            }
        )
        stopForeground(true)
    }

    /**
     * Whatever PlaybackState arrives, it is published as STATE_ERROR with data 0, and foreground
     * is left with the notification removed.
     */
    override fun onQueueState(error: PlaybackState) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_ERROR, Bundle().apply {
                putInt("data", 0)
            }
        )

        stopForeground(true)
    }

    /**
     * bundleOf seeds "type" and apply adds "data", giving the same two keys the other handlers
     * build by hand.
     */
    override fun onPlaying(info: TodEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_PLAYING, bundleOf(
                "type" to "tod"
            ).apply {
                putString("data", Gson().toJson(info))
            }
        )
    }

    override fun onCompleted(info: TodEntity) {
        sendPlaybackState(
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, bundleOf(
                "type" to "tod"
            ).apply {
                putString("data", Gson().toJson(info))
            }
        )
    }

    /**
     * Same two-stage pattern for music, with a "platform" extra. That extra is evaluated when each
     * Coil callback runs, not when the request is made. If onStop has reset platform in between,
     * it reads "unknown".
     */
    override fun onMusicPlayed(info: MusicEntity) {

        val loader = Coil.imageLoader(baseContext)
        val request = ImageRequest.Builder(baseContext)
            .data(info.coverUrl)
            .target(
                onSuccess = { drawable ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "music_info")
                            putString("audio_info", "finished")
                            putString("data", Gson().toJson(info))
                            putString(
                                "platform", when (platform) {
                                    Platform.TRITON -> "triton"
                                    Platform.APPLE -> "apple"
                                    else -> "unknown"
                                }
                            )
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                            putBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawable.toBitmap())
                        }.build()
                    )
                },
                onStart = { _ ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "music_info")
                            putString("audio_info", "finished")
                            putString("data", Gson().toJson(info))
                            putString(
                                "platform", when (platform) {
                                    Platform.TRITON -> "triton"
                                    Platform.APPLE -> "apple"
                                    else -> "unknown"
                                }
                            )
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                        }.build()
                    )
                },
                onError = { _ -> }
            )
            .build()
        loader.enqueue(request)
    }

    /**
     * Identical to onMusicPlayed except that "audio_info" is "started".
     */
    override fun onMusicLoaded(info: MusicEntity) {

        val loader = Coil.imageLoader(baseContext)
        val request = ImageRequest.Builder(baseContext)
            .data(info.coverUrl)
            .target(
                onSuccess = { drawable ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "music_info")
                            putString("audio_info", "started")
                            putString("data", Gson().toJson(info))
                            putString(
                                "platform", when (platform) {
                                    Platform.TRITON -> "triton"
                                    Platform.APPLE -> "apple"
                                    else -> "unknown"
                                }
                            )
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                            putBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART, drawable.toBitmap())

                        }.build()
                    )
                },
                onStart = { _ ->
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder().apply {
                            putString("type", "music_info")
                            putString("audio_info", "started")
                            putString("data", Gson().toJson(info))
                            putString(
                                "platform", when (platform) {
                                    Platform.TRITON -> "triton"
                                    Platform.APPLE -> "apple"
                                    else -> "unknown"
                                }
                            )
                            putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.title)
                            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.subtitle)
                        }.build()
                    )
                },
                onError = { _ -> }
            )
            .build()
        loader.enqueue(request)
    }

    /**
     * Every caller gets the same root, whose id is the app name string, with no extras.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot = BrowserRoot(getString(R.string.app_name), null)

    /**
     * The result is detached and no list is sent from this method.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        result.detach()
    }

    /**
     * Media button intents that reach the service as a start command are unpacked, and the key
     * event is passed to the session controller, which routes it to SessionCallback. Other intents
     * go straight to the superclass.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val mediaButtonReceiverTemp = mediaButtonReceiver
        val mediaSessionTemp = mediaSession

        // Forward media button key events to the session controller
        if (intent != null && Intent.ACTION_MEDIA_BUTTON == intent.action && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            val keyEvent =
                intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            mediaSessionTemp.controller.dispatchMediaButtonEvent(keyEvent)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Teardown abandons audio focus and cancels notification 101. It then clears every listener
     * slot set in onCreate and releases the APPLE player, the session and the noisy receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)

        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(101)

        player.streamListener = null
        player.podcastListener = null
        player.entryListener = null
        player.adListener = null
        player.uiListener = null
        player.metadataListener = null
        player.progressListener = null
        player.completionListener = null

        playbackController.listener = null
        playbackController.progressListener = null
        playbackController.positionListener = null
        playbackController.errorListener = null
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
        // Swallowing both lets the session release and the unregister below still run.
        try {
            playbackController.getPlayer().release()
        } catch (e: Exception) {
        } catch (e: UnsatisfiedLinkError) {
        }

        mediaSession.release()
        unregisterReceiver(noisyReceiver)
    }

    /**
     * Losing focus pauses as the session's pause does; getting it back resumes what the loss paused.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // The flag records whether the session was PLAYING at the moment of loss. For example,
            // if the user had already paused, the flag is false and regaining focus does not
            // resume. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK is not listed and is ignored.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pausedByFocusLoss = mediaSession.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                sessionCallback.onPause()
            }
            // The flag is cleared before resuming, so a second AUDIOFOCUS_GAIN without a new loss
            // does nothing.
            AudioManager.AUDIOFOCUS_GAIN -> if (pausedByFocusLoss) {
                pausedByFocusLoss = false
                sessionCallback.onPlay()
            }
        }
    }

    /**
     * Set only by focus loss and cleared only when focus returns; no other pause or play touches
     * it.
     */
    private var pausedByFocusLoss = false

}
