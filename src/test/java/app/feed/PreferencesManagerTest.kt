package app.feed

import android.content.Context
import app.content.model.LiveLocalStationData
import app.currentprogram.CountryViewEntity
import app.currentprogram.RadioStationViewEntity
import app.remote.AppPreferences
import app.remote.PrefsEditor
import notification.NotificationProfileViewEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {

    private lateinit var manager: PreferencesManager

    @Before
    fun setUp() {
        val shared = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
        shared.edit().clear().commit()
        manager = PreferencesManager(AppPreferences(shared), PrefsEditor(shared))
    }

    @Test
    fun defaultsWhenNothingIsStored() {
        assertNull(manager.getCountry())
        assertEquals("ONB", manager.preferences.getOrigin())
        assertEquals("REGAPP", manager.preferences.getProduct())
        assertEquals("", manager.stationNameFromPreferences)
        assertEquals(false, manager.isLogged())
    }

    @Test
    fun countryRoundTripsThroughJson() {
        val country = CountryViewEntity("1", "España",
            listOf(NotificationProfileViewEntity(true, "Noticias", "noticias", false)), "https://radio.example/es",
            true, false, listOf(RadioStationViewEntity("1", "Radio Demo Madrid", true)), true)
        manager.saveCountry(country)
        assertEquals(country, manager.getCountry())
    }

    @Test
    fun stationNamePrefersTheLocalStation() {
        manager.setSelectedStation("Radio Demo")
        assertEquals("Radio Demo", manager.getStationName())
        manager.saveLocalStation(LiveLocalStationData("101", "Radio Demo Toledo", "toledo", "centro"))
        assertEquals("Radio Demo Toledo", manager.getStationName())
        manager.clearLocalStation()
        assertEquals("Radio Demo", manager.getStationName())
    }

    @Test
    fun storingTheStationPositionDropsTheCachedOne() {
        AppPreferences.stationPosition = "3"
        manager.saveStationPosition("1")
        assertNull(AppPreferences.stationPosition)
        assertEquals("1", manager.preferences.prefs.getString("stationPosition", ""))
    }
}
