package app.media

import android.widget.ImageView
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.fromPlayingHome
import start.runLooper
import start.touch

/** J18: the mini player's play and pause controls, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MinPlayerControlsTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun pauseDrawsAPictureWhileTheStationPlaysAndPlayWhileItIsPaused() = fromPlayingHome { home ->
        fun drawn(id: Int) = home.findViewById<ImageView>(id)!!.let { it.isShown && it.width > 0 && (it.drawable?.intrinsicWidth ?: 0) > 0 }
        runLooper(5.0, home) { drawn(R.id.minPlayerPauseIv) }
        assertTrue(drawn(R.id.minPlayerPauseIv))

        touch(home.findViewById(R.id.minPlayerPauseIv)!!)
        runLooper(5.0, home) { drawn(R.id.minPlayerPlayIv) }
        assertTrue(drawn(R.id.minPlayerPlayIv))
    }
}
