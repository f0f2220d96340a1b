/*
 * Checks that PreferencesManager's station name follows the saved local station: the selected
 * station's name before one is saved and after it is cleared, and the local station's name while
 * one is set.
 */
package app.feed

import android.content.Context
import app.content.model.LiveLocalStationData
import app.remote.AppPreferences
import app.remote.PrefsEditor
import org.junit.Assert.assertEquals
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
        // commit clears the file synchronously, so values left by an earlier test cannot change
        // what getStationName returns here.
        shared.edit().clear().commit()
        manager = PreferencesManager(AppPreferences(shared), PrefsEditor(shared))
    }

    @Test
    fun stationNamePrefersTheLocalStation() {
        manager.setSelectedStation("Radio Demo")
        assertEquals("Radio Demo", manager.getStationName())
        // The second field is the name the test expects back while this local station is saved.
        manager.saveLocalStation(LiveLocalStationData("101", "Radio Demo Toledo", "toledo", "centro"))
        assertEquals("Radio Demo Toledo", manager.getStationName())
        manager.clearLocalStation()
        assertEquals("Radio Demo", manager.getStationName())
    }
}
