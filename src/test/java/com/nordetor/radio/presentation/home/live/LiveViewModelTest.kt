package com.nordetor.radio.presentation.home.live

import app.remote.AppPreferences
import app.media2.PlayerController
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.handOn
import start.launch
import start.rememberSession
import start.runLooper
import start.startBackend
import start.touch
import start.apart
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import com.nordetor.radio.presentation.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prisaradio.replicapp.loscuarenta.R

/** J09: once the consent notice is answered at start, the live tab plays the stored station by itself. */
@RunWith(RobolectricTestRunner::class)
class LiveViewModelTest {

    /** Robolectric's media session hands no command to the service: the service test's shadows forward them. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun onceTheConsentNoticeIsAnsweredTheLiveTabAutoplaysAtStart() {
        val backend = startBackend()
        try {
            rememberSession()
            // As at a process start: no station chosen in this run, nothing played yet.
            AppPreferences.stationPosition = null
            LiveViewModel.playbackStarted = false
            // The user agrees at the consent notice; the splash then hands on to home.
            val home = handOn(launch()) as HomeActivity
            val player = GlobalContext.get().get<PlayerController>()
            runLooper(5.0, home) { player.currentStreaming != null }

            // The autoplay preference is on by default: the stored station plays without a tap.
            assertEquals("Radio Demo", player.currentStreaming?.name)
            // The player sheet shows collapsed, and a touch on the mini player opens it.
            runLooper(5.0, home) { home.isPlayerVisible() }
            // The feed, scrolled to its end, ends above the collapsed player: its last row can be touched.
            val feed = home.findViewById<RecyclerView>(R.id.rvRootLiveComponents)!!
            runLooper(5.0, home) { (feed.adapter?.itemCount ?: 0) > 1 }
            feed.scrollToPosition(feed.adapter!!.itemCount - 1)
            runLooper(0.5, home)
            assertTrue(apart(feed.getChildAt(feed.childCount - 1), home.findViewById(R.id.minPlayerContent)!!))
            touch(home.findViewById(R.id.minPlayerContent)!!)
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.bottomSheetBehavior.state)
        } finally {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }
}
