package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import app.remote.AppPreferences
import com.nordetor.radio.presentation.fakesplash.FakeSplashActivity
import com.nordetor.radio.presentation.players.apis.service.PlayerPlaybackServiceTest
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.fromPlayingHome
import start.runLooper
import start.scrollTo
import start.texts
import start.touch
import start.touchMenu

/**
 * Each bottom menu item shows its picture beside its title; my data's and the hub's selector rows read their names.
 * The profile's station picker for a country other than the stored one: choosing a station asks
 * to confirm the country change, and confirming stores the country and the station, signs out and starts over.
 */
@RunWith(RobolectricTestRunner::class)
class RadioStationFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    @Config(shadows = [PlayerPlaybackServiceTest.ForwardingSession::class, PlayerPlaybackServiceTest.ForwardingControls::class])
    fun choosingAStationOfAnotherCountryAsksAndConfirmingStoresItAndSignsOut() = fromPlayingHome { home ->
        // A remembered session in España, its first station playing.
        val menu = home.binding.menuView
        assertEquals(listOf("Directo", "Música", "Podcast", "Perfil", "Buscar"), (0 until menu.menu.size()).map { i ->
            val item = menu.findViewById<View>(menu.menu.getItem(i).itemId)!!
            assertNotNull(item.findViewById<ImageView>(com.google.android.material.R.id.navigation_bar_item_icon_view)!!.drawable)
            texts(item).first()
        })
        // Profile > my data > preferences > country and station > México > its station.
        touchMenu(home, R.id.profile_graph)
        runLooper(1.0, home)
        touch(home.findViewById<View>(R.id.ivGoToMyData)!!)
        assertEquals(listOf("Preferencias"), texts(home.findViewById(R.id.clPreferencesSelector)!!))
        touch(home.findViewById<View>(R.id.clPreferencesSelector)!!)
        // The hub's rows read their names; "Mis datos" takes the user back to my data, whose row opens the hub again.
        assertEquals(listOf("Mis datos"), texts(home.findViewById(R.id.clMyDataSelector)!!))
        assertEquals(listOf("Preferencias"), texts(home.findViewById(R.id.clPreferencesSelector)!!))
        touch(home.findViewById<View>(R.id.clMyDataSelector)!!)
        assertTrue(home.findViewById<View>(R.id.personalDataContainer)!!.isShown)
        touch(home.findViewById<View>(R.id.clPreferencesSelector)!!)
        touch(scrollTo(home.findViewById(R.id.rvPreferencesList)!!, "País y emisora"))
        touch(scrollTo(home.findViewById(R.id.rvCountryList)!!, "México"))
        touch(scrollTo(home.findViewById(R.id.rvRadioList)!!, "Radio Demo México"))
        // The confirmation of the country change, in its dialog's window.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue)!!)

        val shared = GlobalContext.get().get<SharedPreferences>(named("preferences"))
        assertEquals("1", shared.getString("stationId", ""))
        assertEquals("1", shared.getString("countryPosition", ""))
        assertEquals("2", AppPreferences(shared).getCountry()!!.id)
        assertEquals(false, shared.getBoolean("isLogged", true))
        // The session closed, home starts over from the splash.
        assertEquals(FakeSplashActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }
}
