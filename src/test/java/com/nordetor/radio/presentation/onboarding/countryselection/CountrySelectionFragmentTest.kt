package com.nordetor.radio.presentation.onboarding.countryselection

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di2.AppKoinForTests
import app.feed.PreferencesManager
import com.prisaradio.replicapp.loscuarenta.R
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J04: the onboarding lists the countries, and continuing with a station saves the choice and the country's push tags. */
@RunWith(RobolectricTestRunner::class)
class CountrySelectionFragmentTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = AppKoinForTests.start()
        UAirship.takeOff(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun continuingWithAStationSavesCountryStationAndPushTags() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val screen = CountrySelectionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val viewModel = screen.viewModel
        repeat(100) { if (viewModel.countries.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(listOf("España", "México"), viewModel.countries.map { it.name })

        screen.onCountryClicked(viewModel.countries[0])
        screen.onLocalStationSelected("2")
        screen.requireView().findViewById<View>(R.id.btnContinue)!!.performClick()

        val preferences = koin.get<PreferencesManager>()
        assertEquals("1", preferences.getCountry()!!.id)
        assertEquals(listOf("0", "2", "1"), listOf("countryPosition", "stationId", "stationPosition").map {
            preferences.preferences.prefs.getString(it, "")
        })
        // Only the country's notifications that are on by default become tags on the first launch.
        assertEquals(setOf("noticias"), UAirship.shared().channel.tags)
        assertEquals(CountrySelectionViewState.Finish(true), viewModel.transitions.value)
    }
}
