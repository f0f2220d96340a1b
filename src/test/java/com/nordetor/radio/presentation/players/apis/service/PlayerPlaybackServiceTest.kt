/*
 * Runs PlayerPlaybackService under Robolectric and drives it the way the app's PlayerController
 * does, over a bound media browser connection. Robolectric's MediaSession, MediaController and
 * transport controls do not deliver commands or metadata. Three shadows route them through static
 * state: ForwardingSession keeps the last registered session callback and the controllers to
 * notify, and the other two call that callback directly. connectedPlayer binds the service,
 * registers the client's controller and records listener callbacks in events. Each test compares
 * events with the expected order after idling the main looper.
 */
package com.nordetor.radio.presentation.players.apis.service

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.support.v4.media.session.PlaybackStateCompat
import androidx.appcompat.widget.m_2
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import app.download.model2.SerMedia
import app.download4.DownloadDependencies
import app.feed.model.MusicEntity
import app.feed.model.PodcastEntity
import app.feed.model.PlayerContent
import app.feed.model.StreamingEntity
import app.feed.model.StreamingSignalEntity
import app.media2.ActionListener
import app.media2.ItemListener
import app.items.AudioListItem
import app.media2.MediaItem
import app.media2.PlaybackEvent
import app.media2.PlayerController
import app.media2.StateListener
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.shadows.ShadowTransportControls
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import start.fromPlayingHome
import start.runLooper

/** The player service as its client reaches it: a live stream played and paused through the session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class,
    PlayerPlaybackServiceTest.ForwardingController::class])
class PlayerPlaybackServiceTest {

    /** Robolectric's session keeps no callback nor metadata and its controls only record the action:
     *  these hand the client's commands to the session's callback and its metadata to the client. */
    @Implements(MediaSession::class)
    class ForwardingSession : ShadowMediaSession() {
        /**
         * The session being shadowed, needed to call its real setCallback.
         */
        @RealObject
        lateinit var realSession: MediaSession

        @Implementation
        protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
            // Kept statically because the controls and controller shadows have no reference to the
            // session; the last session to set a callback is the one they reach.
            ForwardingSession.callback = callback
            // @Direct calls the real MediaSession method rather than this shadow, so the session
            // still registers the callback without recursing here.
            reflector(SessionReflector::class.java, realSession).setCallback(callback, handler)
        }

        @Implementation
        protected fun setMetadata(metadata: MediaMetadata?) {
            // Metadata is not kept on the session; it goes straight to each controller registered
            // in connectedPlayer, and to none if the list is empty.
            controllers.forEach { Shadow.extract<ShadowMediaController>(it).executeOnMetadataChanged(metadata) }
        }

        /**
         * Static, so it outlives a test: setUp clears the controllers, and the callback is
         * replaced when the next service's session sets its own.
         */
        companion object {
            var callback: MediaSession.Callback? = null
            val controllers = mutableListOf<MediaController>()
        }
    }

    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
    }

    /** Hands a media key sent to the session, as the system does, to the session's callback. */
    @Implements(MediaController::class)
    class ForwardingController : ShadowMediaController() {
        /**
         * True only when a callback is set and it reports the key handled; with no callback the
         * key is dropped and false returned.
         */
        @Implementation
        protected fun dispatchMediaButtonEvent(keyEvent: KeyEvent): Boolean =
            ForwardingSession.callback?.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)) == true
    }

    /**
     * Each control calls the matching callback method at once on the calling thread, with no
     * handler; with no callback it does nothing.
     */
    @Implements(MediaController.TransportControls::class)
    class ForwardingControls : ShadowTransportControls() {
        @Implementation
        override fun playFromSearch(query: String?, extras: Bundle?) {
            ForwardingSession.callback?.onPlayFromSearch(query, extras)
        }

        @Implementation
        override fun pause() {
            ForwardingSession.callback?.onPause()
        }

        @Implementation
        override fun play() {
            ForwardingSession.callback?.onPlay()
        }

        @Implementation
        override fun skipToPrevious() {
            ForwardingSession.callback?.onSkipToPrevious()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built and created on first use, which is the onBind call in connectedPlayer.
     */
    private val service by lazy { Robolectric.buildService(PlayerPlaybackService::class.java).create().get() }
    /**
     * Each listener callback appends one entry here, so assertions check both what happened and in
     * which order.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // The controllers list is static and would otherwise still hold controllers from earlier
        // tests.
        ForwardingSession.controllers.clear()
        // The consent SDK is initialized before the service or any player client is built.
        Didomi.getInstance().initialize(app, "clave", null, null, null, false)
        // The Application's player client binds the manifest's service first; this test's service comes after it,
        // so its session is the one the shadows forward to.
        idle()
    }

    @After
    fun tearDown() {
        // Only one test sets m_2.u; resetting it keeps that value out of later tests.
        m_2.u = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun connectedPlayer(): PlayerController {
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
            .setComponent(ComponentName(app, PlayerPlaybackService::class.java))
        // Makes the client's bind for the media browser intent resolve to this test's service
        // binder; service.onBind here is what first creates the lazy service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        // idle() lets the connection complete, so mediaController is set before the next line;
        // otherwise its !! fails.
        return PlayerController(app).also { idle() }.apply {
            ForwardingSession.controllers += mediaController!!.mediaController as MediaController
            // Error-subject items are logged by class name, which is where the Loading and Idle
            // entries come from.
            errorSubject.addSynchronized(ItemListener { events += it.javaClass.simpleName })
            streamingSubject.addSynchronized(object : ActionListener {
                override fun onConnecting(item: StreamingEntity) { events += "connecting ${item.name}" }
                override fun onPlaying(item: StreamingEntity) { events += "playing ${item.name}" }
                override fun onStopped(item: StreamingEntity) { events += "stopped ${item.name}" }
            })
        }
    }

    @Test
    fun streamPlaysWithItsCueAndPausesThroughTheSession() {
        val player = connectedPlayer()
        val stream = StreamingEntity("Radio Uno", "", listOf(StreamingSignalEntity(mount = "UNO")))

        player.playEntry(MediaItem.Streaming("uno", stream))
        idle()
        // Loading from the error subject comes first, then the stream listener's connecting and
        // playing.
        assertEquals(listOf("Loading", "connecting Radio Uno", "playing Radio Uno"), events)
        assertEquals(stream, player.currentStreaming)

        // Feeds a track cue straight into the service's engine callback, as if the stream had sent
        // it.
        service.player.onCueReceived(service.player.player,
            bundleOf("cue_type" to "track", "cue_title" to "Canción", "track_artist_name" to "Artista"))
        idle()
        // Title and artist come from the cue bundle; the two fields the cue did not carry are
        // empty strings.
        assertEquals(PlayerContent.TrackContent("Canción", "", "Artista", ""), player.currentCue)

        events.clear()
        // Pause goes from the client through ForwardingControls to the session callback; pausing a
        // stream reports stopped and clears currentStreaming.
        player.pause()
        idle()
        assertEquals(listOf("stopped Radio Uno"), events)
        assertNull(player.currentStreaming)
    }

    @Test
    fun streamWithoutSignalsEndsInAnError() {
        val player = connectedPlayer()

        // A stream with an empty signal list never connects: only Loading then Idle are logged,
        // and the session ends in STATE_ERROR.
        player.playEntry(MediaItem.Streaming("mudo", StreamingEntity("Sin señal", "", emptyList())))
        idle()

        assertEquals(listOf("Loading", "Idle"), events)
        assertEquals(PlaybackStateCompat.STATE_ERROR, player.mediaController!!.playbackState.state)
    }

    @Test
    fun linkedAppleMusicTrackGoesToTheAppleEngine() {
        m_2.u = "desarrollador"
        // Both values are in place before connectedPlayer creates the service.
        app.getSharedPreferences("player_preferences", 0).edit().putString("apple_music_user_token", "usuario").commit()
        val player = connectedPlayer()
        val track = MusicEntity("https://audio.example/a.mp3", "", "", "1440", "Tema", "", "", uid = "a")

        player.playEntry(MediaItem.Music(track, listOf(track)))
        idle()

        // The track lands in playbackController's queue while service.player has no current entry.
        assertEquals(track, service.playbackController.queue!!.music)
        assertNull(service.player.currentEntry)
    }

    @Test
    fun skippingBackFromTheFirstTrackWrapsToTheLast() {
        val player = connectedPlayer()
        val tracks = listOf("a", "b", "c").map { MusicEntity("https://audio.example/$it.mp3", "", "", "", "Tema $it", "", "", uid = it) }
        // Only onConnecting records anything; each event is logged with its class name.
        player.musicSubject.addSynchronized(object : StateListener {
            override fun onConnecting(item: MusicEntity, event: PlaybackEvent, list: List<AudioListItem>) {
                events += "connecting ${item.title} ${event.javaClass.simpleName}"
            }
            override fun onCompleted(item: MusicEntity) {}
            override fun onPaused(item: MusicEntity, event: PlaybackEvent) {}
            override fun onPlaying(item: MusicEntity, event: PlaybackEvent) {}
            override fun onStopped(item: MusicEntity, event: PlaybackEvent) {}
        })

        player.playEntry(MediaItem.Music(tracks[0], tracks))
        idle()
        // Goes through ForwardingControls to the callback's onSkipToPrevious; from index 0 of
        // three tracks the expected result is index 2, track c.
        player.mediaController!!.transportControls.skipToPrevious()
        idle()

        assertEquals(listOf("Loading", "connecting Tema a Started", "connecting Tema c Started"), events)
    }

    @Test
    fun focusLossPausesItsReturnResumesAndTheStopKeyStops() {
        val player = connectedPlayer()
        val stream = StreamingEntity("Radio Uno", "", listOf(StreamingSignalEntity(mount = "UNO")))
        player.playEntry(MediaItem.Streaming("uno", stream))
        idle()

        events.clear()
        // A transient loss stops the stream; events is not cleared before the regain, so the
        // second assertion sees all three entries in order.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        idle()
        assertEquals(listOf("stopped Radio Uno"), events)
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        idle()
        assertEquals(listOf("stopped Radio Uno", "connecting Radio Uno", "playing Radio Uno"), events)

        events.clear()
        // A stop key press delivered as a start command, the way media buttons reach the service,
        // with flags 0 and start id 1.
        service.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP)), 0, 1)
        idle()
        assertEquals(listOf("stopped Radio Uno"), events)
        assertEquals(205, service.player.player!!.state)
    }

    @Test
    fun aDownloadedEpisodePlaysFromItsLocalFile() {
        // One second of audio at 128 kbit/s.
        val file = java.io.File(app.getExternalFilesDir(null), "manana-lunes.mp3").apply { writeBytes(ByteArray(16_000)) }
        val media = SerMedia("manana-lunes", "Lunes", "", "", "", "https://audio.example/manana-lunes.mp3", "", 60)
        media.localPath = file.absolutePath
        // Publishes the download before the service is built; it is emptied again at the end of
        // the test.
        DownloadDependencies.downloadManager.downloadsFlow.value = listOf(media)
        val player = connectedPlayer()
        // My podcasts hands the player the downloaded copy's local path.
        val episode = PodcastEntity("manana-lunes", file.absolutePath, "Lunes", "", "", "", "", "", "")

        player.playEntry(MediaItem.Podcast(episode, listOf(episode)))
        idle()

        assertEquals(PlaybackStateCompat.STATE_PLAYING, player.mediaController!!.playbackState.state)
        assertEquals("podcast", player.mediaController!!.playbackState.extras!!.getString("type"))
        // The engine plays the file itself, with no ad before it.
        assertEquals(1000, service.player.player!!.duration)
        DownloadDependencies.downloadManager.downloadsFlow.value = emptyList()
    }

    /** From the launcher, the playing station's notification, with its controls, is posted on a channel that shows it
     *  (a channel of importance NONE is blocked: the system shows none of its notifications). */
    @Test
    fun fromTheLauncherThePlayingStationsNotificationIsPostedOnAChannelThatShowsIt() = fromPlayingHome { home ->
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Finds the posted notification titled Radio Demo, or null while none is posted.
        fun posted() = shadowOf(notifications).allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Radio Demo" }
        // Pumps the home activity's looper until the notification appears or the 5.0 limit passes.
        runLooper(5.0, home) { posted() != null }
        val notification = posted()
        // On failure the message lists every posted title.
        assertNotNull(shadowOf(notifications).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE) }.toString(), notification)
        // A playing station shows one action, Pause.
        assertEquals(listOf("Pause"), notification!!.actions.map { it.title.toString() })
        assertNotEquals("the player channel's importance", NotificationManager.IMPORTANCE_NONE, notifications.getNotificationChannel(notification.channelId)!!.importance)
    }
}
