package com.nordetor.radio.presentation.home.live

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

/** J09: once the consent notice is answered at start, the live tab plays the stored station by itself. */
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
