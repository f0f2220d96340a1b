package com.nordetor.radio.presentation.notifications

import android.content.Intent
import android.os.Bundle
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
