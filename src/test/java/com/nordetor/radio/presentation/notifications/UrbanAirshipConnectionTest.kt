/*
 * Checks the app's push wiring. Each test takes off the push SDK with the config options and ready
 * callback that UrbanAirshipConnection provides. It then replays a tapped notification through the
 * SDK's NotificationProxyActivity and inspects the activity the app starts next. The video case
 * stops at that intent. The audio case seeds country and station preferences, launches
 * HomeActivity with the intent against a local backend, and polls the player client's playback
 * state until the linked audio plays after the first item.
 */
package com.nordetor.radio.presentation.notifications

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import start.startBackend
import androidx.core.os.bundleOf
import android.support.v4.media.session.PlaybackStateCompat
import app.currentprogram.CountryViewEntity
import app.feed.PreferencesManager
import app.feed.model.PodcastEntity
import app.media2.PlayerController
import app.sbm.MediaPlayer2
import com.google.gson.Gson
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.nordetor.radio.presentation.home.HomeActivity
import com.nordetor.radio.presentation.views.players.video.VideoPlayerActivity
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.urbanairship.UAirship
import com.urbanairship.push.NotificationProxyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Airship takes off with the app's autopilot, and a tapped push opens what its deep link names. */
@RunWith(RobolectricTestRunner::class)
class UrbanAirshipConnectionTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Wraps the actions JSON in a push bundle, launches the proxy activity a notification tap
     * opens, and returns the next activity the app started; if none started that is null, which
     * the callers' !! turns into a failure.
     */
    private fun open(actions: String): Intent {
        val push = bundleOf("com.urbanairship.actions" to actions)
        Robolectric.buildActivity(NotificationProxyActivity::class.java,
            Intent().putExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE", push)).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aVideoDeepLinkOpensTheVideoPlayer() {
        val connection = UrbanAirshipConnection()
        // The connection supplies the config options and is passed as the ready callback; the next
        // line checks that takeOff left user notifications on.
        UAirship.takeOff(app, connection.createAirshipConfigOptions(app), connection)
        assertTrue(UAirship.shared().pushManager.userNotificationsEnabled)

        val video = open("""{"^d": "radio://video?id=123"}""")
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        val entry = video.getParcelableExtra<VideoPlayerViewEntry.Video2>("entryArg")!!
        // The id goes as the session token the player loads the video with; the item is an own video.
        assertEquals("123", entry.id)
        assertEquals("interno", entry.video.typeVideo)
    }

    /**
     * Uses the session shadows from the player service test so the player client's commands reach
     * the service's session callback.
     */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun aTappedAudioPushOpensHomeAndPlaysTheAudio() {
        val server = startBackend()
        try {
            // commit() writes synchronously, so the positions are stored before HomeActivity
            // starts.
            GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
                .putString("countryPosition", "0").putString("stationPosition", "0").commit()
            GlobalContext.get().get<PreferencesManager>().saveCountry(CountryViewEntity("1", "España", emptyList(), "", true, false, emptyList(), true))
            val connection = UrbanAirshipConnection()
            UAirship.takeOff(app, connection.createAirshipConfigOptions(app), connection)

            val home = open("""{"^d": "radio://audio/programa/manana?id=a1"}""")
            assertEquals(HomeActivity::class.java.name, home.component!!.className)
            // Starts home with the intent the tap produced, so it receives the deep link.
            Robolectric.buildActivity(HomeActivity::class.java, home).setup()
            // What the player service reports playing, as the app's player client hears it.
            val player = GlobalContext.get().get<PlayerController>()
            // Extras of the current state only while it is STATE_PLAYING; null while connecting,
            // paused or with no controller yet.
            fun playing() = player.mediaController?.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING }?.extras
            val end = System.currentTimeMillis() + 10_000
            while (playing() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            // The link's audio, looked up on the audio service, plays after its ad.
            assertEquals("tod", playing()?.getString("type"))
            // Advancing the looper by the engine's default duration lets the first item run out,
            // so the player moves on to the linked audio.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaPlayer2.DEFAULT_DURATION_MS.toLong()))
            assertEquals("podcast", playing()?.getString("type"))
            // The data extra carries the playing item as JSON, read back as a PodcastEntity.
            val audio = Gson().fromJson(playing()!!.getString("data"), PodcastEntity::class.java)
            assertEquals(listOf("a1", "http://127.0.0.1/audio/a1.mp3"), listOf(audio.id, audio.url))
        } finally {
            // Runs even if an assertion fails, so the backend and its URL property do not carry
            // into other tests.
            server.stop()
            System.clearProperty("backend.url")
        }
    }
}
