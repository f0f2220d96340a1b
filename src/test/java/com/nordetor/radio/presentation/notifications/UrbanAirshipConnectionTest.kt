package com.nordetor.radio.presentation.notifications

import android.content.Intent
import android.content.SharedPreferences
import android.media.session.MediaController
import android.media.session.PlaybackState.ACTION_PLAY_FROM_SEARCH
import android.os.Bundle
import android.os.Looper
import app.media2.PlayerController
import app.media2.bindPlayerSession
import start.startBackend
import androidx.core.os.bundleOf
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls

/** Airship takes off with the app's autopilot, and a tapped push opens what its deep link names. */
@RunWith(RobolectricTestRunner::class)
class UrbanAirshipConnectionTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(actions: String): Intent {
        val push = bundleOf("com.urbanairship.actions" to actions)
        Robolectric.buildActivity(NotificationProxyActivity::class.java,
            Intent().putExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE", push)).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aDeepLinkOpensTheVideoPlayerOrTheHome() {
        val connection = UrbanAirshipConnection()
        UAirship.takeOff(app, connection.createAirshipConfigOptions(app), connection)
        assertTrue(UAirship.shared().pushManager.userNotificationsEnabled)

        val video = open("""{"^d": "radio://video?id=123"}""")
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        val entry = video.getParcelableExtra<VideoPlayerViewEntry.Video2>("entryArg")!!
        // The id goes as the session token the player loads the video with; the item is an own video.
        assertEquals("123", entry.id)
        assertEquals("interno", entry.video.typeVideo)

        val audio = open("""{"^d": "radio://audio/programa/manana"}""")
        assertEquals(HomeActivity::class.java.name, audio.component!!.className)
        assertEquals("radio://audio/programa/manana", audio.getStringExtra("deeplink"))
    }

    @Test
    fun aTappedAudioPushOpensHomeAndPlaysTheAudio() {
        val server = startBackend()
        try {
            bindPlayerSession()
            GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
                .putString("countryPosition", "0").putString("stationPosition", "0").commit()
            val connection = UrbanAirshipConnection()
            UAirship.takeOff(app, connection.createAirshipConfigOptions(app), connection)

            val home = open("""{"^d": "radio://audio/programa/manana?id=a1"}""")
            Robolectric.buildActivity(HomeActivity::class.java, home).setup()
            val controller = GlobalContext.get().get<PlayerController>()
            val end = System.currentTimeMillis() + 10_000
            fun asked() = (controller.mediaController?.mediaController as MediaController?)?.let {
                Shadow.extract<ShadowTransportControls>(it.transportControls).lastPerformedAction == ACTION_PLAY_FROM_SEARCH } == true
            while (!asked() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            // The link's audio, looked up on the audio service, is handed to the player as a podcast.
            assertTrue(asked())
        } finally {
            server.stop()
            System.clearProperty("backend.url")
        }
    }
}
