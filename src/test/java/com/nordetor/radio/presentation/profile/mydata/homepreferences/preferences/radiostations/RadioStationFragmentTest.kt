package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.content.model.LiveRadioStationData
import app.content.model.SettingsCountryDataEntity
import app.di2.AppModules
import app.remote.AppPreferences
import com.nordetor.radio.presentation.common.confirmation.ConfirmationDialogFragment
import com.nordetor.radio.presentation.fakesplash.FakeSplashActivity
import com.nordetor.radio.presentation.home.HomeActivity
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.touch
import start.touchMenu

/**
 * The profile's station picker for a country other than the stored one: choosing a station asks
 * to confirm the country change, and confirming stores the country and the station, signs out and starts over.
 */
@RunWith(RobolectricTestRunner::class)
class RadioStationFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun choosingAStationOfAnotherCountryAsksAndConfirmingStoresItAndSignsOut() {
        val context = RuntimeEnvironment.getApplication()
        val shared = context.getSharedPreferences("old_app_shared_preferences", 0)
        shared.edit().putBoolean("isLogged", true).commit()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        val country = SettingsCountryDataEntity(id = "mx", name = "México",
            radioStations = listOf(LiveRadioStationData(id = "s1", name = "Uno"), LiveRadioStationData(id = "s2", name = "Dos")))
        // The station screen as the profile's preferences open it inside home.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        touchMenu(home, R.id.profile_graph)
        home.navController.navigate(R.id.HomePreferencesFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = home.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        val host = preferences.childFragmentManager.findFragmentById(R.id.preferencesNavHost) as NavHostFragment
        host.navController.navigate(R.id.stationFragment,
            Bundle().apply { putParcelable("entryArg", RadioStationViewEntry.Stations(country, "2")) })
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as RadioStationFragment

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvRadioList)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clRadioItem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("confirmation") as ConfirmationDialogFragment

        touch(dialog.requireView().findViewById(R.id.btnContinue)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("s2", shared.getString("stationId", ""))
        assertEquals("2", shared.getString("countryPosition", ""))
        assertEquals("mx", AppPreferences(shared).getCountry()!!.id)
        assertEquals(false, shared.getBoolean("isLogged", true))
        // The session closed, home starts over from the splash.
        assertEquals(FakeSplashActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }
}
