package com.nordetor.radio.presentation.home.live

import android.os.Looper
import app.di2.AppKoinForTests
import app.currentprogram.CountryViewEntity
import app.feed.PreferencesManager
import app.remote.AppPreferences
import com.nordetor.radio.presentation.fakesplash.FakeSplashActivity
import com.nordetor.radio.presentation.fakesplash.fakesplash.ConsentEventListener
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashFragment
import com.prisaradio.replicapp.loscuarenta.R
import io.didomi.sdk.events.HideNoticeEvent
import org.robolectric.Robolectric
import start.handOn
import app.media2.MediaItem
import app.media2.PlayerController
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J09: the live tab's view model, built by the app's modules, loads the stations and plays the chosen one. */
@RunWith(RobolectricTestRunner::class)
class LiveViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer(0, BackendServer.DATA).start()
        System.setProperty("backend.url", server.url())
        koin = AppKoinForTests.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun stationsLoadAndTheSelectedStationPlaysItsSignalsByPriority() {
        // As the onboarding leaves them: the first country, its first station.
        koin.get<PreferencesManager>().run {
            preferences.editor.putString("countryPosition", "0").apply()
            saveStationPosition("0")
            setSelectedStation("Radio Demo")
        }
        val viewModel = koin.get<LiveViewModel>()
        repeat(100) { if (viewModel.getLiveState().stations.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        val state = viewModel.state.value as LiveState.Init
        assertEquals(listOf("1", "2"), state.stations.map { it.id })
        assertEquals("1", state.selectedStation.id)

        viewModel.selectStation(state.stations[1], 1)
        viewModel.playStation()

        // The player service is not bound in the test, so the entry waits as the pending one.
        val entry = koin.get<PlayerController>().pendingEntry as MediaItem.Streaming
        assertEquals("2", entry.id)
        assertEquals(state.stations[1].signals.sortedBy { it.priority }.map { it.urlStreaming }, entry.streaming.signals.map { it.url })
    }

    @Test
    fun onceTheConsentNoticeIsAnsweredTheLiveTabAutoplaysAtStart() {
        // As the onboarding and walkthrough leave them, for a country without registration.
        koin.get<PreferencesManager>().run {
            preferences.editor.putString("countryPosition", "0").putBoolean("isFirstTimeLaunched", false).apply()
            saveStationPosition("0")
            setSelectedStation("Radio Demo")
            saveCountry(CountryViewEntity("1", "España", emptyList(), "", false, false, emptyList(), true))
        }
        AppPreferences.stationPosition = null
        LiveViewModel.playbackStarted = false
        val splash = Robolectric.buildActivity(FakeSplashActivity::class.java).setup().get()
        val host = splash.supportFragmentManager.findFragmentById(R.id.fakeSplashNavHost)!!
        val notice = ConsentEventListener(host.childFragmentManager.primaryNavigationFragment as FakeSplashFragment)

        // The consent SDK hides its notice once the user has answered it; the splash then hands on to home.
        notice.hideNotice(HideNoticeEvent())
        handOn(splash)

        // The autoplay preference is on by default: the stored station plays without a tap.
        assertEquals("1", (koin.get<PlayerController>().pendingEntry as MediaItem.Streaming).id)
    }
}
