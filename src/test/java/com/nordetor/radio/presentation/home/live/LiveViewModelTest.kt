package com.nordetor.radio.presentation.home.live

import android.os.Looper
import app.di2.AppKoinForTests
import app.feed.PreferencesManager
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
}
