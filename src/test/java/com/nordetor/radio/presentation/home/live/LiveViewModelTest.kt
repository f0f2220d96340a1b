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
import start.fromPlayingHome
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
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import start.find
import start.texts
import start.scrollTo
import start.touchMenu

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

    /** With the station playing, Directo doesn't restart it; a station chosen in the preferences is what Directo plays next. */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun directoKeepsTheStationAndPlaysTheOneChosenInThePreferences() = fromPlayingHome { home ->
        val player = GlobalContext.get().get<PlayerController>()
        val states = mutableListOf<Int>()
        player.mediaController!!.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) { states.add(state.state) }
        })
        touchMenu(home, R.id.podcast_graph)
        touchMenu(home, R.id.live_graph)
        runLooper(3.0, home) { PlaybackStateCompat.STATE_CONNECTING in states }
        assertTrue(states.toString(), PlaybackStateCompat.STATE_CONNECTING !in states)

        // Profile > my data > preferences: country and station, España's Radio Demo Barcelona; Directo plays it.
        touchMenu(home, R.id.profile_graph)
        runLooper(1.0, home)
        touch(home.findViewById(R.id.ivGoToMyData)!!)
        touch(home.findViewById(R.id.clPreferencesSelector)!!)
        touch(scrollTo(home.findViewById(R.id.rvPreferencesList)!!, "País y emisora"))
        touch(scrollTo(home.findViewById(R.id.rvCountryList)!!, "España"))
        touch(scrollTo(home.findViewById(R.id.rvRadioList)!!, "Radio Demo Barcelona"))
        touchMenu(home, R.id.live_graph)
        runLooper(5.0, home) { player.currentStreaming?.name == "Radio Demo Barcelona" }
        assertEquals("Radio Demo Barcelona", player.currentStreaming?.name)
    }

    /** With an episode starting (its ad plays), Directo keeps it and its mini player; a station chosen there in the
     *  carousel replaces it, and the mini player shows the station (the episode's stop and the stream's start hide and
     *  show the sheet in one frame). */
    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun directoKeepsAnEpisodeAndAStationChosenInTheCarouselShowsInTheMiniPlayer() = fromPlayingHome { home ->
        val player = GlobalContext.get().get<PlayerController>()
        fun mini() = home.findViewById<TextView>(R.id.minPlayerText1Tv)!!.text.toString()
        // La Mañana's episode starts with its ad.
        touchMenu(home, R.id.podcast_graph)
        runLooper(10.0, home) { find(home.window.decorView, "La Mañana") != null }
        touch((find(home.window.decorView, "La Mañana")!!.parent as View).findViewById(R.id.cvPodcast)!!)
        runLooper(10.0, home) { find(home.window.decorView, "Episodio del lunes") != null }
        touch(find(home.window.decorView, "Episodio del lunes")!!)
        runLooper(10.0, home) { player.mediaController?.playbackState?.extras?.getString("type") == "tod" }
        touchMenu(home, R.id.live_graph)
        runLooper(3.0, home)
        assertEquals("tod", player.mediaController!!.playbackState!!.extras!!.getString("type"))
        assertTrue(home.isPlayerVisible())
        assertEquals("Episodio del lunes", mini())

        val carousel = home.findViewById<RecyclerView>(R.id.rvRadioLiveStation)!!
        touch((0 until carousel.childCount).map { carousel.getChildAt(it) }.first { "Radio Demo Barcelona" in texts(it) })
        runLooper(10.0, home) { player.currentStreaming?.name == "Radio Demo Barcelona" }
        runLooper(1.0, home)
        assertTrue(home.isPlayerVisible())
        assertEquals("Radio Demo Barcelona", mini())
    }
}
